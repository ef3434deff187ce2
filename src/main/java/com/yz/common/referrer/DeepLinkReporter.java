package com.yz.common.referrer;

import android.content.Context;

import com.facebook.applinks.AppLinkData;
import com.yz.device.BasePrefs;

public class DeepLinkReporter {

    /**
     * Keeps the deferred link's target, when there is one, for ReportScheduler to send.
     */
    public static void report(Context context, AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            BasePrefs.getInstance(context).setDeepLink(appLinkData.getTargetUri().toString());
        }
    }
}
