/*
 * Bidding adapter for rewarded video ads. After a bid win it loads the video from the bid payload.
 * On load it caches itself under 1001 in rewarded mode, otherwise under its ad type, and the
 * impression callback removes that same entry. In rewarded mode, load, completion and close are
 * also posted on EventBus, with the slot taken from AdController.shownPosition; close also
 * destroys the video and notifies the listener.
 */
package com.yz.ad.network;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidResponse;
import com.yz.ad.eventbus.EventAdClosed;
import com.yz.ad.eventbus.EventAdLoaded;
import com.yz.ad.eventbus.EventAdRewarded;
import com.yz.ad.loader2.AdController;
import com.yz.ad.report.AdEventLogger;
import com.yz.base.BaseConfig;

import de.greenrobot.event.EventBus;

public class RewardedAdapter extends BidAdapter implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedVideoAd;

    public RewardedAdapter(Context context, boolean rewarded, int adType, String appId, String key) {
        super(context, rewarded, adType, appId, key);
    }

    @Override
    protected FBAdBidFormat getBidFormat() {
        return FBAdBidFormat.REWARDED_VIDEO;
    }

    @Override
    public void onBidResponse(FBAdBidResponse bidResponse) {
        rewardedVideoAd = new RewardedVideoAd(context, bidResponse.getPlacementId());
        rewardedVideoAd.setAdListener(this);
        rewardedVideoAd.loadAdFromBid(bidResponse.getPayload());
        logStatus("10002");
    }

    @Override
    public boolean isAdReady() {
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        // Called from AdLoader.showCached only after isAdReady returned true; the field is null
        // again after close.
        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoClosed() {
        logStatus("10003");
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        if (listener != null) {
            listener.onAdClosed();
        }
        if (rewarded) {
            // The slot is read at close time, so it reflects whatever AdController.shownPosition
            // holds at that moment.
            EventBus.getDefault().post(new EventAdClosed(getAdSlot(), placementId));
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        logStatus("10004");
        if (listener != null) {
            listener.onRewarded();
        }
        if (rewarded) {
            EventBus.getDefault().post(new EventAdRewarded(getAdSlot(), placementId));
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        logStatus("10005");
        if (listener != null) {
            listener.onAdError();
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        logStatus("10006");
        // In rewarded mode every ad type shares the 1001 slot, so a newer load replaces an older
        // one of any type.
        adCache.put(rewarded ? 1001 : adType, new AdCacheEntry(this));
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (rewarded) {
            // The loaded event carries the adapter's own type, not the shared 1001 key.
            EventBus.getDefault().post(new EventAdLoaded(adType, placementId));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (listener != null) {
            listener.onAdClicked();
        }
        AdEventLogger.logEvent(context, "fb", "clk", placementId, getAdSlot(), getAdType(), "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        logStatus("10008");
        // Uses the same key as onAdLoaded, so the cached entry is removed once the impression is
        // logged.
        removeCache(rewarded ? 1001 : adType);
        AdEventLogger.logEvent(context, "fb", "imp", placementId, getAdSlot(), getAdType(), "");
    }

    /**
     * Worked example: rewarded with adType 7 and shownPosition 3 gives slot 3 and type 1001;
     * non-rewarded gives 7 for both.
     */
    private int getAdSlot() {
        return rewarded ? AdController.shownPosition : adType;
    }

    private int getAdType() {
        return rewarded ? 1001 : adType;
    }

    public void logStatus(String msg) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "15000 " + msg
                    + " pid:" + adType + " k:" + placementId + " apid:" + AdController.shownPosition);
        }
    }
}
