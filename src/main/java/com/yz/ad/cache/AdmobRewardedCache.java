/*
 * Holds a loaded AdMob rewarded ad for the cache and shows it with a new AdmobRewardCallback each
 * time; that callback reports back through rewardListener. AdmobRewardLoadCallback sets
 * useFallback from load mode 1000. In fallback mode, logs and reports use
 * AdController.shownPosition in place of slotId, and the request code becomes 1001.
 */
package com.yz.ad.cache;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.yz.ad.loader2.AdController;
import com.yz.base.BaseConfig;

public class AdmobRewardedCache extends RewardedCache {

    private RewardedAd rewardedAd;

    /**
     * Package-private so AdmobRewardCallback can reach it; it may stay null, which that class
     * checks.
     */
    RewardCallback rewardListener;
    private boolean useFallback;

    public AdmobRewardedCache(Activity activity, RewardedAd ad, boolean useFallback) {
        this.rewardedAd = ad;
        this.activity = activity;
        this.network = "am";
        this.adType = 5;
        this.useFallback = useFallback;
    }

    /**
     * Example: slotId 3 gives 3 without fallback and 1001 with it.
     */
    final int getRequestCode() {
       if(useFallback){
           return 1001;
       }else {
           return slotId;
       }
    }

    public void setRewardListener(RewardCallback callback) {
        rewardListener = callback;
    }

    @Override
    public boolean show(ViewGroup parent) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            // The activity passed at construction hosts the ad, and a fresh callback is attached
            // on every successful show.
            rewardedAd.show(activity, new AdmobRewardCallback(this));
            return true;
        }
        return false;
    }

    @Override
    public void setListener(CachedAdListener l) {
        listener = l;
    }

    public void logEvent(String event) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(),
                    "12000 " + event + " pid:" + slotId + " k:" + config.getUnitId() + " apid:" + AdController.shownPosition + " rapid:" + getSlotId());
        }
    }

    /**
     * Example: with fallback and shownPosition 8 this returns 8 whatever slotId is; without
     * fallback it returns slotId.
     */
    final int getSlotId(){
        if(useFallback){
            return AdController.shownPosition;
        }else {
            return slotId;
        }
    }

    public interface RewardCallback {
        void onRewarded();

        void onRewardedAdClosed();
    }

}
