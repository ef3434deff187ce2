/*
 * Handles show-time callbacks for an AdmobRewardedCache. Reward and close events are logged and
 * forwarded to the cache's reward listener when one is set. A failed show is only logged, and an
 * open is reported as an impression.
 */
package com.yz.ad.cache;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.yz.ad.report.AdEventLogger;

class AdmobRewardCallback extends RewardedAdCallback {

    final AdmobRewardedCache owner;

    AdmobRewardCallback(AdmobRewardedCache owner) {
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        owner.logEvent("10004");

        if(owner.rewardListener != null) {
            owner.rewardListener.onRewarded();
        }
    }

    @Override
    public void onRewardedAdClosed() {
        owner.logEvent("10003");

        if(owner.rewardListener != null){
            owner.rewardListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        owner.logEvent("10005:" + errorCode);
    }

    @Override
    public void onRewardedAdOpened() {
        owner.logEvent("10008");
        // Uses getSlotId and getRequestCode, which in fallback mode give
        // AdController.shownPosition and 1001 instead of slotId.
        AdEventLogger.logEvent(owner.activity, "am", "imp", owner.config.getUnitId(), owner.getSlotId(), owner.getRequestCode(), "");
    }

}
