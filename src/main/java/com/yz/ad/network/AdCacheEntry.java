/*
 * Pairs a bidding adapter with its creation time; the entry expires 3,000,000 ms (50 minutes)
 * after construction.
 */
package com.yz.ad.network;

public class AdCacheEntry {

    public BidAdapter adapter;
    public long timestamp;

    public AdCacheEntry(BidAdapter adapter) {
        this.adapter = adapter;
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - timestamp >= 3000000L;
    }
}
