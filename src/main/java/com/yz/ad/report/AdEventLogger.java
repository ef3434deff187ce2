package com.yz.ad.report;

import android.content.Context;

import com.yz.analytics.AnalyticsTracker;

/**
 * Reports ad impressions ("imp") and clicks ("clk") of a network ("fb", "am") to the tracker,
 * with the key and positions in the label.
 */
public class AdEventLogger {

    public static void logEvent(Context context, String network, String action, String key, int position, String extra) {
        AnalyticsTracker.getInstance(context).sendEvent(network, action, key + "," + position + extra);
    }

    public static void logEvent(Context context, String network, String action, String key, int slot, int type, String extra) {
        logEvent(context, network, action, key, slot, "," + type + extra);
    }
}
