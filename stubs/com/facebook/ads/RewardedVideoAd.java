// Stand-in for the Audience Network SDK (an ad service is not rebuilt here).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd {

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void watched() {
        ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
        ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
    }
}
