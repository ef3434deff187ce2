/*
 * Wraps an Audience Network rewarded video as an AdAdapter. The constructor creates the ad for the
 * config's placement and registers this adapter as its listener. loadAd serves a cached ad if
 * there is one and otherwise requests one from the network. onAdLoaded wraps the loaded ad in a
 * FacebookRewardedCache, stores it and reports ready. Clicks and impressions go to AdEventLogger;
 * close and reward callbacks go to the dispatcher's listener, and in load mode 1000 they are also
 * posted on EventBus, tagged with AdController.shownPosition.
 */
package com.yz.ad.adapter;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.FacebookRewardedCache;
import com.yz.ad.listener.InterstitialListener;
import com.yz.ad.eventbus.EventAdClosed;
import com.yz.ad.eventbus.EventAdRewarded;
import com.yz.ad.loader2.AdController;
import com.yz.ad.report.AdEventLogger;
import com.yz.base.BaseConfig;
import com.yz.config.AdConfig;

import de.greenrobot.event.EventBus;

public class RewardedVideoAdapter extends AdAdapter implements RewardedVideoAdListener {

    private FacebookRewardedCache adInstance;
    private RewardedVideoAd rewardedVideoAd;

    public RewardedVideoAdapter(AdDispatcher manager, int position, int adFormat, AdConfig config) {
        super(manager, position, adFormat, config);
        rewardedVideoAd = new RewardedVideoAd(activity, config.getPlacementId());
        rewardedVideoAd.setAdListener(this);
    }

    /**
     * Load mode 1000 is what AdController.loadNextAd sets on its dispatchers; in that mode this
     * returns the position last recorded by AdController.showAd instead of this adapter's adType.
     */
    private int getAdPosition() {
        if (manager != null && manager.loadMode == 1000) {
            return AdController.shownPosition;

        }
        return adType;
    }

    /**
     * Uses the same mode test, but returns the fixed shared slot 1001, which impression logs
     * record as the target position.
     */
    private int getTargetPosition() {
        if (manager != null && manager.loadMode == 1000) {
            return 1001;
        }

        return adType;
    }

    /**
     * Writes to logcat only in debug mode; the numeric prefixes passed in msg are the event codes
     * used throughout this class.
     */
    public void logEvent(String msg) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "11000 " + msg + " pid:" + adType
                    + " k:" + config.getPlacementId()
                    + " pos:" + getAdPosition() + " apid:" + AdController.shownPosition);
        }
    }

    @Override
    public void loadAd() {
        // A cached ad skips the network request and is reported ready at once.
        if (loadFromCache()) {
            logEvent("10001");
            notifyReady(this);
            return;
        }

        if (rewardedVideoAd == null) {
            return;
        }

        rewardedVideoAd.loadAd();
        logEvent("10002");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        logEvent("10006");
        // The cache wrapper holds this same RewardedVideoAd, whose listener is this adapter, so
        // showing it later still routes callbacks here.
        adInstance = new FacebookRewardedCache(activity, rewardedVideoAd);
        adInstance.config = config;
        saveToCache(adInstance);
        notifyReady(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        logEvent("10007");
        if (adInstance != null && rewardedVideoAd != null) {
            adInstance.notifyReady();
        }

        AdEventLogger.logEvent(activity, "fb", "clk", config.getPlacementId(), getAdPosition(), "");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        logEvent("10008");
        AdEventLogger.logEvent(activity, "fb", "imp", config.getPlacementId(), getAdPosition(), getTargetPosition(), "");
    }

    @Override
    public void onError(Ad ad, AdError error) {
        logEvent("10005:" + (error != null ? error.getErrorMessage() : "null"));
        notifyFailed(this, error.getErrorCode(), null);
    }

    @Override
    public void onRewardedVideoClosed() {
        logEvent("10003");
        notifyClosed(this);
        // Reward callbacks reach the caller only when the dispatcher's listener is an
        // InterstitialListener, for example DispatchListener.
        if (manager != null && manager.getListener() != null && manager.getListener() instanceof InterstitialListener) {
            ((InterstitialListener) manager.getListener()).onRewardClosed();
        }

        // Ads dispatched by AdController post the close event with the position that was passed to
        // showAd.
        if (manager != null && manager.loadMode == 1000) {
            EventBus.getDefault().post(new EventAdClosed(AdController.shownPosition, config.getPlacementId()));
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        logEvent("10004");
        if (manager != null && manager.getListener() != null && manager.getListener() instanceof InterstitialListener) {
            ((InterstitialListener) manager.getListener()).onRewardEarned();
        }

        if (manager != null && manager.loadMode == 1000) {
            EventBus.getDefault().post(new EventAdRewarded(AdController.shownPosition, config.getPlacementId()));
        }
    }
}
