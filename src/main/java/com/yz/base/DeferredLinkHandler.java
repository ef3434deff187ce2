/*
 * Receives the Facebook deferred app-link result and forwards it twice. First it sends a real-time
 * "dp"/"data_fetch" analytics event carrying the target URL, or "" if there is none. It then
 * passes the raw data, possibly null, to DeepLinkReporter.
 */
package com.yz.base;

import com.facebook.applinks.AppLinkData;
import com.yz.analytics.AnalyticsTracker;
import com.yz.common.referrer.DeepLinkReporter;

class DeferredLinkHandler implements AppLinkData.CompletionHandler {
    final BaseLib lib;

    DeferredLinkHandler(BaseLib lib) {
        this.lib = lib;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        AnalyticsTracker.getInstance(this.lib.context).sendRealTimeEvent(
                "dp", "data_fetch", this.lib.extractTargetUrl(appLinkData)
        );

        DeepLinkReporter.report(this.lib.context, appLinkData);
    }
}
