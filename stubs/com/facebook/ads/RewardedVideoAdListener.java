// Stand-in for the Audience Network SDK (an ad service is not rebuilt here).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
