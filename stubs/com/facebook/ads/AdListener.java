// Stand-in for the Audience Network SDK (an ad service is not rebuilt here): the callbacks that
// interstitial and rewarded video listeners share.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
