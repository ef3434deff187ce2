/*
 * Loads Facebook interstitials and acts as the ad's own listener, so loading, caching and every
 * callback live in one class. loadAd reports ready from a fresh cache entry or starts a network
 * load. onAdLoaded wraps the ad in a FacebookInterstitialCache, saves it and posts readiness,
 * while onError posts a failure. Clicks and impressions go to AdEventLogger, and a dismissal is
 * posted on the event bus as EventInterstitialAdClosed.
 */
package com.yz.ad.adapter;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.FacebookInterstitialCache;
import com.yz.ad.eventbus.EventInterstitialAdClosed;
import com.yz.ad.report.AdEventLogger;
import com.yz.base.BaseConfig;
import com.yz.config.AdConfig;

import de.greenrobot.event.EventBus;

public class FacebookInterstitialAdapter extends AdAdapter implements InterstitialAdListener {

    private InterstitialAd interstitial;

    /**
     * Null until the first onAdLoaded, which is why onAdClicked checks it before notifying.
     */
    private FacebookInterstitialCache cachedAd;

    public FacebookInterstitialAdapter(AdDispatcher m, int position, int adFormat, AdConfig config) {
        super(m, position, adFormat, config);
        interstitial = new InterstitialAd(m.activity, config.getUnitId());
        interstitial.setAdListener(this);
    }

    public void logEvent(String event) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "13000 " + event + " pid:" + adType + " k:" + config.getUnitId());
        }
    }

    @Override
    public void loadAd() {
        if (loadFromCache()) {
            logEvent("10001");
            notifyReady(this);
        } else {
            if (interstitial != null) {
                logEvent("10002");
                interstitial.loadAd();
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        logEvent("10007");
        if (cachedAd != null) {
            cachedAd.notifyReady();
        }
        AdEventLogger.logEvent(this.activity, "fb", "clk", this.config.getUnitId(), this.adType, "");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        logEvent("10006");
        // Each successful load builds a new wrapper that replaces any previous cachedAd.
        cachedAd = new FacebookInterstitialCache(interstitial);
        cachedAd.config = config;
        saveToCache(cachedAd);
        notifyReady(this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        logEvent("10005:" + (adError != null ? adError.getErrorMessage() : ""));
        notifyFailed(this, adError.getErrorCode(), null);
    }

    /**
     * Display is not reported here; impressions are reported from onLoggingImpression instead.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        logEvent("10003");
        EventBus.getDefault().post(new EventInterstitialAdClosed(this.adType, this.config.getUnitId()));
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        logEvent("10008");
        AdEventLogger.logEvent(this.activity, "fb", "imp", this.config.getUnitId(), this.adType, "");
    }
}
