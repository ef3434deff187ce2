/*
 * Static helpers that hand a context to the analytics singletons. sendEvent and sendRealTimeEvent
 * go to AnalyticsTracker, and both sendFirebaseEvent overloads go to AnalyticsManager. logLogin
 * drives both the HTTP login event and the tracker's login, while onGamePause forwards to
 * DeviceInfo.
 */
package com.yz;

import android.content.Context;
import android.os.Bundle;

import com.yz.analytics.AnalyticsEvents;
import com.yz.analytics.AnalyticsTracker;
import com.yz.analytics2.AnalyticsManager;
import com.yz.device.DeviceInfo;

public class SDKUtil {
    public static void sendEvent(Context context, String category, String action, String label) {
        AnalyticsTracker.getInstance(context).sendEvent(category, action, label);
    }
    public static void sendFirebaseEvent(Context context, String eventName, String message) {
        AnalyticsManager.getInstance(context).logEvent(eventName, message);
    }
    public static void sendRealTimeEvent(Context context, String category, String action, String label) {
        AnalyticsTracker.getInstance(context).sendRealTimeEvent(category, action, label);
    }

    /**
     * Both calls happen. AnalyticsEvents.sendLogin starts a background request, and the tracker's
     * logLogin first sends a "reach" event when more than ten minutes or a calendar day have
     * passed since the last one.
     */
    public static void logLogin(Context context) {
        AnalyticsEvents.sendLogin(context);
        AnalyticsTracker.getInstance(context).logLogin();
    }

    public static void sendFirebaseEvent(Context context, String eventName, Bundle bundle) {
        AnalyticsManager.getInstance(context).logEvent(eventName, bundle);
    }

    public static void onGamePause(Context context) {
        // Only this method checks for null; the others pass the context straight through.
        if (context == null) {
            return;
        }
        DeviceInfo.onGamePause(context.getApplicationContext());
    }
}
