/*
 * Loads AdMob rewarded ads. loadAd either reports ready from a fresh cache entry or sends a
 * request whose result arrives in AdmobRewardLoadCallback. The RewardedAd is created once in the
 * constructor and reused for every load.
 */
package com.yz.ad.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.yz.ad.loader2.AdController;
import com.yz.ad.core.AdDispatcher;
import com.yz.ad.cache.AdmobRewardedCache;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;
import com.yz.config.AdConfig;

public class AdmobRewardedAdapter extends AdAdapter{

    RewardedAd rewardedAd;

    AdmobRewardedCache cachedAd;

    public AdmobRewardedAdapter(AdDispatcher m, int position, int adFormat, AdConfig config) {
        super(m, position, adFormat, config);
        // If constructing the RewardedAd throws, rewardedAd stays null. A later loadAd without a
        // cache hit then sends no request and reports neither ready nor failed.
        try {
            rewardedAd = new RewardedAd(activity, config.getUnitId());
        } catch (Exception ignore) {
        }
    }

    private String getTestDevice() {
        String testDevice = "";
        BaseConfig baseConfig = BaseLib.getInstance(activity).getBaseConfig();
        if(baseConfig != null && !TextUtils.isEmpty(baseConfig.getAdmobTestDevice())) {
            testDevice = baseConfig.getAdmobTestDevice();
        }
        return testDevice;
    }

    @Override
    public void loadAd() {
        // On a cache hit no AdmobRewardLoadCallback is created, so cachedAd is not replaced.
        if(loadFromCache()) {
            notifyReady(this);
            logEvent("10001");
        } else {
            // Needs both the ad object and a config; if either is null, nothing happens.
            if (rewardedAd != null && config != null) {
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                String testDevice = getTestDevice();
                if(!TextUtils.isEmpty(testDevice)) {
                    requestBuilder.addTestDevice(testDevice);
                }
                logEvent("10002" + " testDevice:" + testDevice);

                rewardedAd.loadAd(requestBuilder.build(), new AdmobRewardLoadCallback(this));
            }
        }
    }

    /**
     * Debug-only; besides the unit id and adType it logs AdController.shownPosition.
     */
    public void logEvent(String event) {
        if (BaseConfig.isDebugMode()) {
            Log.i(BaseConfig.getLogTag(), "12000 " + event + " k:" + config.getUnitId() + " pid:" + adType + " apid:" + AdController.shownPosition);
        }
    }
}
