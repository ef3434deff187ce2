package com.yz.ad.network;

/**
 * Results of a bidding round and of the ad that a won bid loads.
 */
public interface BidListener {

    void onLoadFailed();

    void onBidSuccess();

    void onAdLoaded();

    void onAdError();

    void onAdClicked();

    void onAdClosed();

    void onRewarded();
}
