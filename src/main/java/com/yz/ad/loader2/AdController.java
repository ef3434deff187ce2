/*
 * Runs one bidding round for an ad position. scheduleLoad fetches the position's config on a
 * background thread into an AdPool. If the pool has a type-1 bid ad, an AdLoader runs it under a
 * timeout. When there is no bid ad, or after the bid fails, succeeds or times out, loadNextAd
 * picks primary ads priced around the best known price and hands them to a new AdDispatcher in
 * load mode 1000. The flags loaded and finished, set by the listener classes, decide when tryShow
 * compares the bid price with the cached waterfall score to send win or loss. showAd later shows
 * whichever cache is ahead.
 */
package com.yz.ad.loader2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.yz.ad.core.AdCache;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.CacheItem;
import com.yz.ad.listener.AdEventListener;
import com.yz.ad.loader.AdTypes;
import com.yz.ad.network.AdLoader;
import com.yz.ad.network.PriceCache;
import com.yz.base.BaseConfig;
import com.yz.config.AdConfig;
import com.yz.config.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdController {

    public Activity activity;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the controller must be
     * built on a looper thread; the timeout and the pool fetch callbacks run there.
     */
    public final Handler handler = new Handler();
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);


    protected int position;
    /**
     * Positions for which AdTypes.isRetryable is true share slot 1001 for prices and caches; every
     * other position uses its own number.
     */
    protected int resolvedPosition;
    protected AdItem result;

    private AdPool pool;

    Timer timer;
    AdEventListener listener;

    public int sourceType = 1;

    private long delayMillis = 30000L;
    private int timeoutMs = 15000; // 超时15秒未加载

    private boolean started = false;

    int sequence;
    /**
     * loaded is set by DispatchListener when the waterfall caches an ad or errors; finished is set
     * once the bid round ends by success, failure, timeout or having no bid ad.
     */
    boolean loaded = false;
    boolean finished = false;

    private Runnable timeoutTask = new TimeoutTask(this);
    AdLoader adLoader;


    public AdController(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
        resolvedPosition = AdTypes.isRetryable(this.position)
                ? 1001 : this.position;
    }


    /**
     * Does nothing when no bid loader has been created.
     */
    void notifyBidResult(boolean win) {
        if (adLoader != null) {
            if (win) {
                adLoader.notifyWin();
            } else {
                adLoader.notifyLoss();
            }
        }
    }

    private void startLoader() {
        // Clearing finished before loading lets timeoutTask act if neither loader callback arrives
        // within timeoutMs.
        finished = false;
        adLoader = new AdLoader(activity,
                true, position, pool.secondaryAds);
        adLoader.setListener(new AdListenerAdapter(this));
        adLoader.loadAll();
        logDebug("20005");
    }

    final void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    void onConfigLoaded(AdItem config) {
        this.result = config;

        // With a bid ad, waterfall selection waits for the bid callback or the timeout. Without
        // one, the round ends at once and reports a loss, which is a no-op unless a loader exists.
        if (pool.secondaryAds != null && pool.secondaryAds.size() > 0) {
            logDebug("20003");
            startLoader();
            handler.postDelayed(timeoutTask, timeoutMs);
        } else {
            finished = true;
            cancelTimeout();
            notifyBidResult(false);

            // 继续往下选取广告并提交到管理器
            loadNextAd(false);
        }

    }

    /**
     * Acts only when a loader exists, the waterfall has loaded, the bid round has ended and the
     * loader is not yet finished. Example: bid price 1.2 against cached score 1.0 wins, and equal
     * values also win; with no cached waterfall ad, a positive bid price wins and otherwise
     * nothing is sent.
     */
    final synchronized void tryShow() {
        if (adLoader == null) {
            return;
        }

        if (!loaded || !finished || adLoader.isFinished()) {
            return;
        }

        double priceInCache = PriceCache.getPrice(resolvedPosition);
        CacheItem cached = AdCache.getInstance().get(resolvedPosition);
        if (cached == null) {
            if (priceInCache > 0) {
                adLoader.notifyWin();
            }
            return;
        }

        boolean win = priceInCache >= cached.score;
        if (win) {
            adLoader.notifyWin();
        } else {
            adLoader.notifyLoss();
        }
    }

    public void scheduleLoad() {
        // After shutdown the executor rejects new tasks, so a second scheduleLoad on the same
        // controller throws RejectedExecutionException.
        executor.schedule(new LoadTask(this, position), 0L, TimeUnit.SECONDS);
        // The scheduled load still runs; the pool's thread ends after it.
        executor.shutdown();
    }

    /**
     * Runs on the executor thread and builds a fresh AdPool for the resolved position;
     * LoaderCallback then continues the round through onConfigLoaded.
     */
    static class LoadTask implements Runnable {

        private int position;
        AdController controller;

        public LoadTask(AdController controller, int position) {
            this.position = position;
            this.controller = controller;
        }

        @Override
        public void run() {
            if (controller == null) {
                return;
            }

            controller.pool = new AdPool(controller.activity, controller.resolvedPosition);
            controller.pool.fetch(controller.handler, new LoaderCallback(this));
        }
    }

    static void logDebug(String msg) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), msg);
        }
    }

    /**
     * 按价格选取广告并提交广告管理器
     */
    void loadNextAd(boolean autoShow) {
        int upperCount = result.getUpperCount();
        int lowerCount = result.getLowerCount();
        // An unset or non-positive upper count falls back to taking two ads above the floor.
        if (upperCount <= 0) {
            upperCount = 2;
        }
        double cachedPrice = PriceCache.getPrice(resolvedPosition);
        // A negative cached price, meaning none, counts as 0.
        if (cachedPrice < 0) {
            cachedPrice = 0;
        }

        if (pool != null && pool.primaryAds != null && pool.primaryAds.size() != 0) {

            CacheItem cached = AdCache.getInstance().get(resolvedPosition);
            // The floor is the higher of the bid price and the cached waterfall score, so only ads
            // priced near the best offer already in hand are requested.
            double price = Math.max(cachedPrice, cached != null ? cached.score : 0);

            List<AdConfig> selectAds = selectAds(pool.primaryAds, price, upperCount, lowerCount);
            if (selectAds != null && selectAds.size() != 0) {
                // The dispatcher gets the caller's position, not the resolved one, while the
                // sequence from the config is passed along.
                AdDispatcher manager = new AdDispatcher(activity, position);
                manager.setAds(selectAds);
                manager.setSequence(sequence);
                manager.setLoadMode(1000);
                // Only autoShow rounds get a listener, so loaded and tryShow are driven only in
                // those rounds.
                if (autoShow) {
                    manager.setListener(new DispatchListener(this, autoShow));
                }
                manager.load();
                return;
            }

            // When no ad is selected, the win or loss comparison is still attempted.
            if (autoShow) {
                tryShow();
            }
        }
    }

    /**
     * Picks ads whose prices sit just above and just below floorPrice in the sorted price list,
     * then appends every preload ad.
     */
    private List<AdConfig> selectAds(List<AdConfig> originAds, double floorPrice, int upperCount, int lowerCount) {
        // 最终结果集
        List<AdConfig> selectAds = new ArrayList<>();

        // 辅助List
        List<Float> sortedPrices = new ArrayList<>();
        for (AdConfig adConfig : originAds) {
            sortedPrices.add(adConfig.getPrice());
        }
        Collections.sort(sortedPrices, new ScoreComparator(this));

        // Searches with Float natural ordering; a miss returns minus the insertion point minus
        // one.
        int floorIndex = Collections.binarySearch(sortedPrices, (float) floorPrice);

        List<Float> pricesInSplitRange = new ArrayList<>();

        // Example: a hit at index 3 with upper count 2 and lower count 1 takes indices 4 and 5,
        // then index 2.
        if (floorIndex >= 0) {
            List<Float> ahead = sortedPrices.subList(Math.min(sortedPrices.size(), floorIndex + 1),
                    Math.min(upperCount + floorIndex + 1, sortedPrices.size()));
            if (ahead != null && ahead.size() > 0) {
                pricesInSplitRange.addAll(ahead);
            }
            List<Float> behind = sortedPrices.subList(Math.max(0, floorIndex - lowerCount),
                    floorIndex);
            if (behind != null && behind.size() > 0) {
                pricesInSplitRange.addAll(behind);
            }
        } else {
            // Example: floorIndex -4 gives insertion point 3, so with upper count 2 and lower
            // count 1 this takes indices 3 and 4 and then index 2.
            int position = -floorIndex - 1;
            // An insertion point past the end leaves nothing above, so only lower prices are
            // taken.
            if (position < sortedPrices.size()) {
                List<Float> ahead = sortedPrices.subList(Math.min(sortedPrices.size() - 1, position),
                        Math.min(upperCount + position, sortedPrices.size()));
                if (ahead != null && ahead.size() > 0) {
                    pricesInSplitRange.addAll(ahead);
                }
            }

            List<Float> behind = sortedPrices.subList(Math.max(0, position - lowerCount),
                    Math.min(sortedPrices.size(), position));
            if (behind != null && behind.size() > 0) {
                pricesInSplitRange.addAll(behind);
            }
        }

        // 生成分区的结果集
        for (int i = 0; i < originAds.size(); i++) {
            AdConfig next = originAds.get(i);

            if (pricesInSplitRange.contains(next.getPrice())) {
                selectAds.add(next);
            }
        }

        // Preload ads are added whatever their price, skipping any already present according to
        // AdConfig equality.
        if (pool != null) {
            if (pool.preloadAds != null && pool.preloadAds.size() > 0) {
                for (AdConfig preloaded : pool.preloadAds) {
                    if (!selectAds.contains(preloaded)) {
                        selectAds.add(preloaded);
                    }
                }
            }
        }

        return selectAds;
    }

    /**
     * Static and shared by all controllers; it is written only when slot 1001 is shown, and
     * RewardedVideoAdapter reads it to tag events.
     */
    public static int shownPosition;

    /**
     * Example: bid price 0.8 against cached score 0.5 shows the bid ad, while 0.3 against 0.5
     * falls through to the dispatcher. If showCached fails, this returns false without trying the
     * dispatcher.
     */
    public boolean showAd(int position) {

        double bidPrice = AdLoader.getCachedPrice(resolvedPosition);
        if (bidPrice > 0) {
            CacheItem cacheItemInCache = AdCache.getInstance().get(resolvedPosition);
            if (cacheItemInCache == null || bidPrice >= cacheItemInCache.score) {
                boolean shown = AdLoader.showCached(resolvedPosition);
                if (shown && resolvedPosition == 1001) {
                    shownPosition = position;
                }
                return shown;
            }
        }

        AdDispatcher manager = new AdDispatcher(this.activity, this.resolvedPosition);
        boolean shown = manager.show(null);
        if (shown && resolvedPosition == 1001) {
            shownPosition = position;
        }
        return shown;

    }

}
