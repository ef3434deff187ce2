/*
 * Builds the shared BaseConfig from the app's string resources (the app id and three API URLs) and
 * hands it to the BaseLib singleton. YZApplication calls this from onCreate.
 */
package com.teltavel.sdk.util;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.teltavel.sdk.R;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;

public class TeltavelSDKInitializeHelper {
    public static void initialize(Context applicationContext) {
        // The Audience Network SDK can run in a separate process that also creates the
        // Application. Returning early there limits setup to the main app process.
        if (AudienceNetworkAds.isInAdsProcess(applicationContext)) {
            return;
        }
        String appId=applicationContext.getString(R.string.app_id);
        String apiBaseUrl=applicationContext.getString(R.string.api_base_url);
        String apiMarketUrl=applicationContext.getString(R.string.api_market_url);
        String apiBusinessUrl=applicationContext.getString(R.string.api_business_url);
        BaseConfig baseConfig = new BaseConfig().setApiBaseUrl(apiBaseUrl).setApiMarketUrl(apiMarketUrl)
                .setApiBusinessUrl(apiBusinessUrl).setAnalyticsAppId(appId);
        BaseLib.getInstance(applicationContext).setup(baseConfig);
    }
}
