/*
 * One cache entry: the ad plus the config values and creation time used to rank and expire it.
 * compareTo orders preloaded entries first, then higher score first; timestamp and weight play no
 * part.
 */
package com.yz.ad.cache;

import androidx.annotation.NonNull;

public class CacheItem implements Comparable<CacheItem> {
    public CacheItem(CachedAd ad, String unitId, boolean preloaded, float score, long timestamp, int weight) {
        this.ad = ad;
        this.unitId = unitId;
        this.preloaded = preloaded;
        this.score = score;
        this.timestamp = timestamp;
        this.weight = weight;
    }

    public CachedAd ad;
    public String unitId;
    public boolean preloaded;
    public float score;
    public long timestamp;
    public int weight;


    @Override
    public int compareTo(@NonNull CacheItem o) {
        // Example: a preloaded entry with score 1 sorts before a non-preloaded one with score 9.
        if (this.preloaded && !o.preloaded) {
            return -1;
        } else if (!this.preloaded && o.preloaded) {
            return 1;
        }
        if (this.score > o.score) {
            return -1;
        } else if (this.score < o.score) {
            return 1;
        } else {
            return 0;
        }

    }
}
