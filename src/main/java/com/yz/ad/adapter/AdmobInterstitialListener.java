/*
 * Receives AdMob interstitial callbacks for one AdmobInterstitialAdapter and turns them into
 * cache, dispatcher, event-bus and reporting actions. A load wraps the ad and stores it before
 * notifyReady, and a failure goes to notifyFailed. A close is posted on the event bus as
 * EventInterstitialAdClosed. Open and leave-application events are reported as impressions and
 * clicks.
 */
package com.yz.ad.adapter;

import com.google.android.gms.ads.AdListener;
import com.yz.ad.cache.AdmobInterstitialCache;
import com.yz.ad.eventbus.EventInterstitialAdClosed;
import com.yz.ad.report.AdEventLogger;

import de.greenrobot.event.EventBus;

class AdmobInterstitialListener extends AdListener {

    final AdmobInterstitialAdapter adapter;

    AdmobInterstitialListener(AdmobInterstitialAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onAdClosed() {
        this.adapter.logEvent("10003");
        super.onAdClosed();
        EventBus.getDefault().post(new EventInterstitialAdClosed(this.adapter.adType, this.adapter.config.getUnitId()));
    }

    @Override
    public void onAdFailedToLoad(int errno) {
        this.adapter.logEvent("10005:" + errno);
        super.onAdFailedToLoad(errno);
        this.adapter.notifyFailed(adapter, errno, null);
    }

    @Override
    public void onAdLeftApplication() {
        this.adapter.logEvent("10007");
        super.onAdLeftApplication();
        // cachedAd stays null until onAdLoaded has run; once it is set, its listener receives
        // onAdCached.
        if (adapter.cachedAd != null) {
            adapter.cachedAd.notifyReady();
        }
        AdEventLogger.logEvent(adapter.activity, "am", "clk", adapter.config.getUnitId(), adapter.adType, "");
    }

    @Override
    public void onAdLoaded() {
        this.adapter.logEvent("10006");
        super.onAdLoaded();
        // The ad is saved before notifyReady, so the entry is in the cache before the ready task
        // is posted.
        adapter.cachedAd = new AdmobInterstitialCache(adapter.interstitial);
        adapter.cachedAd.config = adapter.config;
        adapter.saveToCache(adapter.cachedAd);
        adapter.notifyReady(adapter);
    }

    @Override
    public void onAdOpened() {
        this.adapter.logEvent("10008");
        super.onAdOpened();
        AdEventLogger.logEvent(this.adapter.activity, "am", "imp", this.adapter.config.getUnitId(), this.adapter.adType, "");
    }
}
