/*
 * Base class for Facebook bidding adapters. requestBid sends a bid request, and the reply is
 * handled on the adapter's handler, which stores the response. The auction caller then reports the
 * outcome once through notifyWin or notifyLoss, and a win loads the ad from the bid payload.
 * Loaded ads are shared through a static cache keyed by ad type.
 */
package com.yz.ad.network;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BidAdapter {

    /**
     * Shared by all adapters and threads; entries stay until removed, but getCachedAd treats
     * expired ones as absent.
     */
    public static ConcurrentHashMap<Integer, AdCacheEntry> adCache = new ConcurrentHashMap<>();

    protected BidListener listener;
    protected Context context;
    /**
     * Bound to the constructing thread's Looper, so adapters must be built on a thread that has
     * one; bid results are processed on that thread.
     */
    protected Handler handler = new Handler();
    protected String appId;
    protected String placementId;
    protected FBAdBidResponse bidResponse;
    protected boolean finished;
    protected int adType;
    protected boolean testMode;
    boolean rewarded;

    public BidAdapter(Context context, boolean rewarded, int adType, String appId, String key) {
        this.context = context;
        this.adType = adType;
        this.appId = appId;
        this.placementId = key;
        this.rewarded = rewarded;
    }

    // whether the ad has loaded
    public abstract boolean isAdReady();

    public abstract void show();

    public abstract void onBidResponse(FBAdBidResponse response);

    protected abstract FBAdBidFormat getBidFormat();

    public static void removeCache(int adType) {
        if (adCache.containsKey(adType)) {
            adCache.remove(adType);
        }
    }

    public double getPrice() {
        if (bidResponse != null) {
            return bidResponse.getPrice();
        }
        return 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public void notifyLoss() {
        // Only the first call to notifyWin or notifyLoss takes effect, until the next requestBid
        // clears the flag.
        if (finished) {
            return; // ignore result
        }
        finished = true;
        if (bidResponse != null) {
            bidResponse.notifyLoss();
        }
    }

    public void notifyWin() {
        if (finished) {
            return; // ignore result
        }
        finished = true;
        if (bidResponse != null) {
            // onBidResponse starts loading the ad from the payload before the win is reported to
            // the bid response.
            onBidResponse(bidResponse);
            bidResponse.notifyWin();
        }
    }

    public void requestBid() {
        FBAdBidRequest request = new FBAdBidRequest(context, appId, placementId, getBidFormat());

        if (testMode) {
            boolean adTestMode = AdSettings.isTestMode(context);
            request.withTestMode(adTestMode);
        }

        request.getFBBid(new BidCallback(this));

        // The flag is cleared after the request is sent; the reply arrives later through the
        // handler.
        finished = false;
    }

    public void setListener(BidListener listener) {
        this.listener = listener;
    }

    /**
     * An expired entry returns null but stays in the map.
     */
    public static AdCacheEntry getCachedAd(int adType) {
        AdCacheEntry entry = adCache.get(adType);
        if (entry == null || entry.isExpired()) {
            return null; // cache not available
        }
        return entry;
    }
}
