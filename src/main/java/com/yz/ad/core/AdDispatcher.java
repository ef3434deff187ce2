/*
 * Builds one adapter for each configured ad of a position, starts them all, and tracks their
 * results through DispatchTask, which runs on the main-looper handler. A ready result marks the
 * dispatch finished and reports the ad cached for that adapter. Failures are counted, and the
 * listener gets onAdError only when every adapter has failed. show draws on AdCache on its own: it
 * takes the best unexpired item of the position and removes it before showing it. The listener
 * must be set before load, because load itself may call onAdError or onAdRequested.
 */
package com.yz.ad.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.yz.ad.adapter.AdAdapter;
import com.yz.ad.cache.CacheItem;
import com.yz.ad.eventbus.EventAdLoaded;
import com.yz.ad.listener.AdEventListener;
import com.yz.ad.loader.AdTypes;
import com.yz.config.AdConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Loads a list of ads for one position through their adapters and shows the best cached one.
 * Adapter results come back as DispatchTasks on the main looper.
 */
public class AdDispatcher {

    public final Activity activity;
    /**
     * DispatchTask.run reads and writes failures and finished without locking, so it relies on
     * running on this main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With 1000, DispatchTask.run looks up a rewarded position's ads in the shared pool 1001; any
     * other value uses the position's own pool.
     */
    public int loadMode;
    public int retryCount;
    public int retryInterval;
    public Placement placement;

    private final int position;
    /**
     * setAds keeps the caller's list itself, not a copy, so load sees any later changes the caller
     * makes.
     */
    private List<AdConfig> ads = new ArrayList<>();
    private int sequence;
    private AdEventListener listener;
    /**
     * Holds only the adapters that create returned as non-null; its size is the count that
     * failures must reach to end the dispatch.
     */
    private final List<AdAdapter> adapters = new ArrayList<>();
    private int failures;
    private boolean finished;

    public AdDispatcher(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void setAds(List<AdConfig> ads) {
        this.ads = ads;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    /**
     * True once an ad is ready or every adapter has failed.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Every adapter is created before any is started, so the adapters list is complete before a
     * failure is compared with its size.
     */
    public void load() {
        for (AdConfig ad : ads) {
            AdAdapter adapter = AdAdapter.create(this, position, ad.getAdFormat(), ad, true);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        // With no adapter that can be created, the dispatch ends at once with error code -1 and
        // nothing is requested.
        if (adapters.isEmpty()) {
            finished = true;
            if (listener != null) {
                listener.onAdError(-1);
            }
            return;
        }
        for (AdAdapter adapter : adapters) {
            // onAdRequested comes before each loadAd, so the listener sees every request before
            // that request's result.
            if (listener != null) {
                listener.onAdRequested(adapter);
            }
            adapter.loadAd();
        }
    }

    /**
     * Takes the best unexpired ad of this position out of the cache and shows it.
     */
    public boolean show(ViewGroup parent) {
        AdCache cache = AdCache.getInstance();
        CacheItem item = cache.get(position);
        if (item == null) {
            return false;
        }
        // The item is removed before it is shown, so it is used up even when the ad's show returns
        // false and can't be handed out twice.
        cache.remove(position, item);
        return item.ad.show(parent);
    }

    public void onAdapterClosed(AdAdapter adapter) {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public static class Placement {
        public int sceneId;
    }

    /**
     * Kind 1: an adapter is ready. Kind 2: an adapter failed.
     */
    public static class DispatchTask implements Runnable {

        final AdDispatcher dispatcher;
        final AdAdapter adapter;
        final int kind;
        final int errorCode;
        final JSONObject errorMsg;

        public DispatchTask(AdDispatcher dispatcher, AdAdapter adapter, int kind, int errorCode, JSONObject errorMsg) {
            this.dispatcher = dispatcher;
            this.adapter = adapter;
            this.kind = kind;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public void run() {
            AdDispatcher d = dispatcher;
            if (kind == 1) {
                // In mode 1000 a rewarded position's ads sit in the shared 1001 pool.
                boolean sharedPool = d.loadMode == 1000 && AdTypes.isRetryable(d.position);
                // The first ready ad of such a position tells Unity it can show.
                if (!d.finished && sharedPool) {
                    EventBus.getDefault().post(new EventAdLoaded(d.position, adapter.config.getUnitId()));
                }
                // Set after the event check, so only the first ready adapter posts EventAdLoaded;
                // later ready adapters still reach onAdReady and onAdCached.
                d.finished = true;
                if (d.listener != null) {
                    d.listener.onAdReady(adapter);
                    // Example: loadMode 1000 with a position for which isRetryable holds looks in
                    // pool 1001; loadMode 0 with position 1002 looks in pool 1002.
                    int pool = sharedPool ? 1001 : d.position;
                    // The lookup is by unit id, not best score, so it reports the ad this adapter
                    // loaded; it ignores expiry and gives null if the item is already gone, for
                    // example taken by show.
                    CacheItem item = AdCache.getInstance().get(pool, adapter.config.getUnitId());
                    d.listener.onAdCached(item != null ? item.ad : null);
                }
            } else {
                // A ready adapter never adds to failures, so one success keeps onAdError from
                // firing.
                d.failures++;
                if (d.listener != null) {
                    d.listener.onAdFailure(adapter, errorCode, errorMsg);
                }
                // Example: with three adapters, the third failure makes failures 3, the list size,
                // and only then does onAdError fire, with that last adapter's code.
                if (d.failures == d.adapters.size()) {
                    d.finished = true;
                    if (d.listener != null) {
                        d.listener.onAdError(errorCode);
                    }
                }
            }
        }
    }
}
