package com.yz.ad.core;

import android.text.TextUtils;

import com.yz.ad.cache.CacheItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide pools of loaded ads, one per key (a position, or the shared 1001 and 1002 pools of
 * load mode 1000).
 */
public class AdCache {

    private static final AdCache instance = new AdCache();

    private final Map<Integer, List<CacheItem>> pools = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    private List<CacheItem> pool(int key) {
        List<CacheItem> pool = pools.get(key);
        if (pool == null) {
            pool = new ArrayList<>();
            pools.put(key, pool);
        }
        return pool;
    }

    public synchronized void add(int key, CacheItem item) {
        pool(key).add(item);
    }

    public synchronized void addShared(int key, CacheItem item) {
        add(key, item);
    }

    /**
     * The best unexpired item in CacheItem's order: preloaded first, then the higher score.
     */
    public synchronized CacheItem get(int key) {
        CacheItem best = null;
        for (CacheItem item : pool(key)) {
            if (!isExpired(item.timestamp) && (best == null || item.compareTo(best) < 0)) {
                best = item;
            }
        }
        return best;
    }

    public synchronized CacheItem get(int key, String unitId) {
        for (CacheItem item : pool(key)) {
            if (TextUtils.equals(item.unitId, unitId)) {
                return item;
            }
        }
        return null;
    }

    public synchronized void remove(int key, CacheItem item) {
        pool(key).remove(item);
    }

    /**
     * Loaded ads expire after 3,000,000 ms (50 minutes), as bid ads do in AdCacheEntry.
     */
    public boolean isExpired(long timestamp) {
        return System.currentTimeMillis() - timestamp >= 3000000L;
    }
}
