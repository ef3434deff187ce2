/*
 * Runs one bidding round for an ad type over a list of network configs. For each usable config it
 * creates a Facebook adapter, gives it the shared listener and requests a bid. Only the most
 * recently created adapter is kept, and callers read its price and report win or loss through it.
 * Static helpers read the shared adapter cache to check readiness, show a loaded ad or read a
 * cached price.
 */
package com.yz.ad.network;

import android.content.Context;
import android.text.TextUtils;

import com.yz.ad.loader.AdTypes;
import com.yz.config.AdConfig;

import java.util.List;

public class AdLoader {

    private BidAdapter adapter;
    private Context context;
    private int adType;
    private BidListener listener;
    private List<AdConfig> configs;
    private boolean rewarded;

    public AdLoader(Context context, boolean rewarded, int adType, List<AdConfig> configs) {
        this.context = context;
        this.adType = adType;
        this.configs = configs;
        this.rewarded = rewarded;
    }

    /**
     * An empty key reports a failure and moves on, so the listener can receive several
     * onLoadFailed calls in one pass. In rewarded mode only the first config with a key is tried.
     * Otherwise each config with a key loads, unless an unexpired cached ad already exists, in
     * which case onAdLoaded is reported without a new request.
     */
    public void loadAll() {
        for (AdConfig config : configs) {
            String key = config.getKey();
            if (TextUtils.isEmpty(key)) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                continue;
            }
            if (rewarded) {
                loadAdapter(config);
                break;
            }

            int adType = !rewarded ? this.adType
                    : (AdTypes.isRetryable(this.adType) ? 1001
                    : this.adType);

            if (BidAdapter.getCachedAd(adType) == null) {
                loadAdapter(config);
            } else {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    /**
     * Returns 0 until an adapter exists; before its bid arrives the adapter itself also reports 0.
     */
    public double getAdapterPrice() {
        if (adapter != null) {
            return adapter.getPrice();
        }
        return 0;
    }

    public boolean isFinished() {
        if (adapter != null) {
            return adapter.isFinished();
        }
        return false;
    }

    public void notifyLoss() {
        if (adapter != null) {
            adapter.notifyLoss();
        }
    }

    public void notifyWin() {
        if (adapter != null) {
            adapter.notifyWin();
        }
    }

    /**
     * A missing, expired or adapter-less entry counts as not ready.
     */
    public static boolean isReady(int adType) {
        AdCacheEntry entry = BidAdapter.getCachedAd(adType);
        if (entry == null || entry.isExpired() || entry.adapter == null) {
            return false; // cache not available
        }
        return entry.adapter.isAdReady();
    }

    /**
     * Shows the cached ad if it is ready; returns whether it was shown.
     */
    public static boolean showCached(int adType) {
        // The entry is read before isReady, and it is dereferenced only after isReady has found it
        // non-null with an adapter.
        AdCacheEntry entry = BidAdapter.getCachedAd(adType);
        boolean ready = isReady(adType);
        if (ready) {
            entry.adapter.show();
        }
        return ready;
    }

    private void loadAdapter(AdConfig config) {
        String key = config.getKey();
        BidAdapter created = null;
        if ("fb".equals(config.getNetwork())) {
            // A key made only of underscores, such as "__", splits to an empty array and is
            // reported as a failure. Otherwise the text before the first underscore is the app id,
            // and the whole key is the placement id.
            String[] split = key.split("_");
            if (split == null || split.length < 1) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                return;
            }

            String appId = split[0];
            // format 1: interstitial, format 5: rewarded video
            if (1 == config.getAdFormat()) {
                created = new InterstitialAdapter(context, adType, appId, config.getKey());
            } else if (5 == config.getAdFormat()) {
                created = new RewardedAdapter(context, rewarded, adType, appId, config.getKey());
            }
        }

        // Networks other than "fb" and formats other than 1 and 5 create nothing, leave the
        // previous adapter in place and send no listener callback.
        if (created != null) {
            adapter = created;
            adapter.setListener(listener);
            adapter.requestBid();
        }
    }

    public void setListener(BidListener listener) {
        this.listener = listener;
    }

    public static double getCachedPrice(int adType) {
        // 是否有预加载的广告
        AdCacheEntry entry = BidAdapter.getCachedAd(adType);
        // Unlike getCachedAd, this removes the map entry for the type when no unexpired entry is
        // found; a missing or adapter-less entry yields 0.
        if (entry == null || entry.isExpired()) {
            BidAdapter.removeCache(adType);
        } else if (entry.adapter != null) {
            return entry.adapter.getPrice();
        }
        return 0;
    }

}
