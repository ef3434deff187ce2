// Stand-in for the Audience Network bidding kit (an ad service is not rebuilt here).
package com.facebook.bidding;

public enum FBAdBidFormat {
    INTERSTITIAL,
    REWARDED_VIDEO
}
