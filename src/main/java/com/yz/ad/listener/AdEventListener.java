/*
 * Callbacks for ad requests, load results, caching, named events and dismissal. Several of them
 * carry the AdAdapter or CachedAd involved.
 */
package com.yz.ad.listener;

import com.yz.ad.adapter.AdAdapter;
import com.yz.ad.cache.CachedAd;

import org.json.JSONObject;

public interface AdEventListener {

    void onAdRequested(AdAdapter ad);

    void onAdError(int errorCode);

    void onAdEvent(int adType, String adname, String err_code);

    void onAdCached(CachedAd cachedAd);

    void onAdSuccess(AdAdapter ad);

    void onAdFailure(AdAdapter ad, int errorCode, JSONObject errorMsg);

    void onAdReady(AdAdapter ad);

    void onAdDismissed();
}
