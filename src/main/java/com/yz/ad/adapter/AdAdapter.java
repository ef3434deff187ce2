/*
 * Base class for the per-network ad adapters. It copies load settings from an AdDispatcher, picks
 * a concrete adapter by format code and network tag, and routes load results back to the
 * dispatcher. A subclass's loadAd first checks loadFromCache and otherwise requests from its
 * network; its callbacks then call saveToCache and notifyReady, or notifyFailed. Ready and failed
 * results are posted to the dispatcher's handler as DispatchTask objects, while notifyClosed calls
 * the dispatcher directly. In mode 1000 ads go to the shared pools 1001 or 1002; otherwise the
 * pool is the one named by adType.
 */
package com.yz.ad.adapter;

import android.app.Activity;

import com.yz.ad.core.AdCache;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.CacheItem;
import com.yz.ad.cache.CachedAd;
import com.yz.ad.loader.AdTypes;
import com.yz.config.AdConfig;

import org.json.JSONObject;

/**
 * 广告适配器的基类，每种不同的广告网络都有一个不同的适配器，他们共有一些属性和方法，所以由此抽象类来归纳
 */
public abstract class AdAdapter implements Adaptable {

    /**
     * Dispatcher that built this adapter; notifyReady, notifyFailed and notifyClosed all route
     * through it.
     */
    protected final AdDispatcher manager;

    /**
     * Snapshot of the dispatcher's loadMode; the value 1000 switches saveToCache and loadFromCache
     * to the shared pools.
     */
    public int mode;
    public int retryCount;
    public int adFormat;
    public int retryInterval;
    /**
     * Taken from the position argument; it is the cache pool key outside mode 1000 and the pid in
     * debug logs.
     */
    public int adType;
    public AdConfig config;

    public int sceneId;

    public Activity activity;

    /**
     * Mode, retry settings and activity are copied from the dispatcher here. notifyFailed reads
     * manager.loadMode again each time it is called.
     */
    public AdAdapter(AdDispatcher m, int position, int adFormat, AdConfig config) {
        this.manager = m;
        this.mode = this.manager.loadMode;
        this.adType = position;
        this.config = config;
        this.adFormat = adFormat;
        this.retryCount = this.manager.retryCount;
        this.retryInterval = this.manager.retryInterval;
        this.activity = this.manager.activity;
        // Without a placement, sceneId keeps its default of 0.
        if (this.manager.placement != null) {
            this.sceneId = this.manager.placement.sceneId;
        }
    }

    public abstract void loadAd();

    /***
     * 根据配置情况 创建一个广告适配器
     * */
    public static AdAdapter create(AdDispatcher m, int position, int type, AdConfig cfg, boolean canDot) {
        switch (type) {
            case 1:
                // A VerifyError raised while linking an adapter class is swallowed, so the call
                // falls through to return null instead of propagating; other exceptions from the
                // constructors still propagate.
                try {
                    if ("fb".equalsIgnoreCase(cfg.getNetwork())) {
                        return new FacebookInterstitialAdapter(m, position, type, cfg);
                    } else if ("am".equalsIgnoreCase(cfg.getNetwork())) {
                        return new AdmobInterstitialAdapter(m, position, type, cfg);
                    }
                } catch (VerifyError ignored) {
                }
                return null;
            case 5:
                try {
                    if ("fb".equalsIgnoreCase(cfg.getNetwork())) {
                        return new RewardedVideoAdapter(m, position, type, cfg);
                    } else if ("am".equalsIgnoreCase(cfg.getNetwork())) {
                        return new AdmobRewardedAdapter(m, position, type, cfg);
                    }
                } catch (VerifyError ignored) {
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * 创建广告适配器（和create不同的的是当不满足创建条件的时候，会抛异常）
     *
     * @see #create(AdDispatcher, int, int, AdConfig, boolean)
     */
    public static AdAdapter createOrThrow(AdDispatcher m, int position, int type, AdConfig cfg, boolean canDot) throws Exception {
        AdAdapter adapter = create(m, position, type, cfg, canDot);
        if (adapter != null) {
            adapter.loadAd();
            return adapter;
        }
        throw new Exception("Invalid adapter");
    }

    /**
     * Posts a DispatchTask carrying this adapter, code 1 and error -1, so the dispatcher handles
     * readiness on its handler's thread rather than the caller's.
     */
    public void notifyReady(final AdAdapter a) {
        this.manager.handler.post(new AdDispatcher.DispatchTask(this.manager, this, 1, -1, null));
    }

    /**
     * Posts a code-2 task with the error. In load mode 1 the failure is dropped once the
     * dispatcher reports isFinished; in any other mode it is always posted. Example: loadMode 1
     * with isFinished() true posts nothing.
     */
    public void notifyFailed(final AdAdapter a, int err, JSONObject errmsg) {
        if (this.manager.loadMode != 1) {
            this.manager.handler.post(new AdDispatcher.DispatchTask(this.manager, this, 2, err, errmsg));
        } else if (!this.manager.isFinished()) {
            this.manager.handler.post(new AdDispatcher.DispatchTask(this.manager, this, 2, err, errmsg));
        }
    }

    /**
     * Unlike the other notify methods, this calls the dispatcher directly on the caller's thread.
     */
    public void notifyClosed(AdAdapter a) {
        this.manager.onAdapterClosed(a);
    }

    /**
     * Only reports whether a fresh entry exists for this unit id; it does not hand the ad out. An
     * expired entry is removed and false is returned. Example: mode 1000 and adType 7 look in pool
     * 1001, while adType 1002 looks in pool 1002.
     */
    public boolean loadFromCache() {
        int pos = this.adType;
        // in mode 1000 every type except 1002 shares the 1001 pool
        if (this.mode == 1000) {
            if (AdTypes.isRetryable(this.adType)) {
                pos = 1001;
            }
        }
        CacheItem item = AdCache.getInstance().get(pos, this.config.getUnitId());
        if (item == null) {
            return false;
        }
        long ts = item.timestamp;
        boolean expired = AdCache.getInstance().isExpired(ts);
        if (expired) {
            AdCache.getInstance().remove(pos, item);
            return false;
        }
        return true;
    }

    /**
     * Stamps the entry with the current time, which loadFromCache later checks with isExpired. The
     * preloaded flag and score from the config feed CacheItem.compareTo.
     */
    public void saveToCache(CachedAd ad) {
        CacheItem item = new CacheItem(
                ad, this.config.getUnitId(), this.config.isPreloaded(), this.config.getScore(), System.currentTimeMillis(), this.config.getWeight());
        if (this.mode == 1000) {
            // Uses the same pool choice as loadFromCache, so an entry saved here is looked up
            // under the same key.
            AdCache.getInstance().addShared(this.adType != 1002 ? 1001 : 1002, item);
        } else {
            AdCache.getInstance().add(this.adType, item);
        }
    }
}
