/*
 * Completes a rewarded-ad load started by AdmobRewardedAdapter. A failure goes to notifyFailed. A
 * success wraps the ad, attaches a RewardCallbackAdapter for reward and close events, caches it
 * and posts readiness.
 */
package com.yz.ad.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yz.ad.cache.AdmobRewardedCache;

class AdmobRewardLoadCallback extends RewardedAdLoadCallback {

    final AdmobRewardedAdapter adapter;

    AdmobRewardLoadCallback(AdmobRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        adapter.logEvent("10005:" + errorCode);
        adapter.notifyFailed(adapter, errorCode, null);
    }

    @Override
    public void onRewardedAdLoaded() {
        adapter.logEvent("10006");
        // The flag is true only in load mode 1000; the cache then reports
        // AdController.shownPosition and request code 1001 instead of its slotId.
        adapter.cachedAd = new AdmobRewardedCache(adapter.activity, adapter.rewardedAd, adapter.manager != null && adapter.manager.loadMode == 1000);
        adapter.cachedAd.setRewardListener(new RewardCallbackAdapter(this));
        adapter.cachedAd.config = adapter.config;
        adapter.cachedAd.slotId = adapter.adType;
        adapter.saveToCache(adapter.cachedAd);
        adapter.notifyReady(adapter);
    }

}
