/*
 * Bidding adapter for interstitial ads. After a bid win, onBidResponse loads the ad from the bid
 * payload with this object as its listener. Once loaded, the ad is placed in the shared cache
 * under its ad type; the entry is removed when the ad is displayed, and the ad is destroyed when
 * dismissed. Clicks and impressions are reported to AdEventLogger, and the load, error, click and
 * impression callbacks also write a debug log line.
 */
package com.yz.ad.network;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.bidding.FBAdBidFormat;
import com.facebook.bidding.FBAdBidResponse;
import com.yz.ad.report.AdEventLogger;
import com.yz.base.BaseConfig;

public class InterstitialAdapter extends BidAdapter implements InterstitialAdListener {

    private InterstitialAd interstitialAd;

    public InterstitialAdapter(Context context, int adType, String appId, String key){
        super(context, false, adType, appId, key);
    }

    @Override
    protected FBAdBidFormat getBidFormat() {
        return FBAdBidFormat.INTERSTITIAL;
    }

    @Override
    public void onBidResponse(FBAdBidResponse bidResponse) {
        logStatus("10002");
        interstitialAd = new InterstitialAd(context, bidResponse.getPlacementId());
        interstitialAd.setAdListener(this);
        interstitialAd.loadAdFromBid(bidResponse.getPayload());
    }

    @Override
    public boolean isAdReady() {
        if (interstitialAd != null
                && interstitialAd.isAdLoaded()) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        // AdLoader.showCached calls this only after isAdReady returned true; after dismissal the
        // field is null.
        interstitialAd.show();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Removing the entry on display means the bidding cache stops offering this ad as soon as
        // it is shown.
        removeCache(adType);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        logStatus("10005:"+(error != null ? error.getErrorMessage() : ""));
        if (listener != null) {
            listener.onAdError();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        logStatus("10006");
        // Replaces any earlier entry for the same type, with a fresh 50-minute expiry.
        adCache.put(adType, new AdCacheEntry(this));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        logStatus("10007");
        if (listener != null) {
            listener.onAdClicked();
        }
        AdEventLogger.logEvent(context, "fb", "clk", placementId, adType, "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        logStatus("10008");
        AdEventLogger.logEvent(context, "fb", "imp", placementId, adType, "");
    }

    /**
     * Writes a log line only in debug mode.
     */
    public void logStatus(String msg) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "16000 " + msg
                    + " k:" + placementId
                    + " pid:" + adType);
        }
    }
}
