/*
 * Wraps a loaded Facebook rewarded video with network "fb" and type 5. show returns the SDK's own
 * result when the video is loaded and false otherwise; there is no once-only guard. notifyReady
 * passes this wrapper to the listener.
 */
package com.yz.ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedCache extends RewardedCache {

    private RewardedVideoAd rewardedVideo;

    public FacebookRewardedCache(Activity activity, RewardedVideoAd ad) {
        this.rewardedVideo = ad;
        this.activity = activity;
        this.network = "fb";
        this.adType = 5;
    }

    @Override
    public boolean show(ViewGroup parent) {
        if (rewardedVideo != null && rewardedVideo.isAdLoaded()) {
            return rewardedVideo.show();
        }
        return false;
    }

    @Override
    public void setListener(CachedAdListener l) {
        listener = l;
    }

    public void notifyReady() {
        if (listener != null) {
            listener.onAdCached(this);
        }
    }
}
