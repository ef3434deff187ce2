/*
 * Loads AdMob interstitials for the dispatcher. loadAd reports ready at once when a fresh cache
 * entry exists, and otherwise sends a request, tagged with the configured test device if there is
 * one. Results come back through AdmobInterstitialListener, which wraps and caches the loaded ad,
 * then notifies readiness or failure through the base class.
 */
package com.yz.ad.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.AdmobInterstitialCache;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;
import com.yz.config.AdConfig;

public class AdmobInterstitialAdapter extends AdAdapter {

    /**
     * Built once in the constructor and reused for every load; the listener later wraps it in
     * cachedAd.
     */
    InterstitialAd interstitial;

    /**
     * Set by the listener after a successful load; it stays null until then.
     */
    AdmobInterstitialCache cachedAd;

    public AdmobInterstitialAdapter(AdDispatcher m, int position, int adFormat, AdConfig config) {
        super(m, position, adFormat, config);

        // 创建 admob 插页广告
        interstitial = new InterstitialAd(m.activity);
        interstitial.setAdUnitId(config.getUnitId());
        interstitial.setAdListener(new AdmobInterstitialListener(this));
    }

    /**
     * Returns an empty string when there is no base config or its test device is empty.
     */
    private String getTestDevice(){
        String testDevice = "";
        BaseConfig baseConfig = BaseLib.getInstance(activity).getBaseConfig();
        if(baseConfig != null && !TextUtils.isEmpty(baseConfig.getAdmobTestDevice())) {
            testDevice = baseConfig.getAdmobTestDevice();
        }
        return testDevice;
    }

    @Override
    public void loadAd() {
        // A cache hit reports ready without any network request, and no AdmobInterstitialCache is
        // created on this path.
        if (loadFromCache()) {
            logEvent("10001");
            notifyReady(this);
        } else {
            if (interstitial != null) {
                AdRequest.Builder reqBuilder = new AdRequest.Builder();
                String testDevice = getTestDevice();
                logEvent("10002" + " testDevice:" + testDevice);
                if (!TextUtils.isEmpty(testDevice)) {
                    reqBuilder.addTestDevice(testDevice);
                }
                interstitial.loadAd(reqBuilder.build());
            }
        }
    }

    /**
     * Writes only in debug mode, tagging the event with the unit id and adType.
     */
    public void logEvent(String event) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "14000 " + event + " k:" + config.getUnitId() + " pid:" + adType);
        }
    }
}
