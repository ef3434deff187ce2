/*
 * Adds the reward callbacks that RewardCallbackAdapter invokes.
 */
package com.yz.ad.listener;

public interface InterstitialListener extends AdEventListener {

    void onRewardEarned();

    void onRewardClosed();
}
