/*
 * A lazily created singleton around a TrackerClient built with the analytics server and app id
 * from ApiConfig. Events go through its EventLogger, either queued or flagged as real-time.
 * logLogin also decides whether to send a "reach" event first, using the static lastReachTime
 * shared by every caller in the process.
 */
package com.yz.analytics;

import android.content.Context;
import android.util.Log;

import lib.core.tracker.EventLogger;
import lib.core.tracker.TrackerClient;

import com.yz.base.BaseConfig;
import com.yz.net.ApiConfig;

import java.util.Calendar;
import java.util.Date;

public class AnalyticsTracker {
    public static long lastReachTime;
    private TrackerClient analytics;
    private EventLogger eventLogger;
    private Context appContext;
    private static AnalyticsTracker instance;

    /**
     * Debug output is switched off on the client right after creation. A null context throws
     * instead of leaving the fields null.
     */
    private AnalyticsTracker(Context context) {
        if (context != null) {
            analytics = TrackerClient.create(context, ApiConfig.getAnalyticsServer(), ApiConfig.getAnalyticsAppId(), null);
            eventLogger = this.analytics.getEventLogger();
            analytics.setDebugEnabled(false);
            return;
        }

        throw new IllegalArgumentException("context cannot be null");
    }

    /**
     * The first context passed wins, and later calls ignore their argument and return the same
     * object. A null first context throws IllegalArgumentException from the constructor.
     */
    static public AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
            instance.appContext = context.getApplicationContext();

        }
        return instance;
    }

    /**
     * A reach is due when more than 600000 ms (ten minutes) have passed or the day has changed.
     * While lastReachTime is still 0 the gap is huge, so the first check in a process is due.
     */
    private static boolean isReachDue() {
        long now = System.currentTimeMillis();
        return (now - lastReachTime) > 10 * 60 * 1000 || !isSameDay(now, lastReachTime);
    }

    public void sendRealTimeEvent(String category, String action, String label) {
        dispatchEvent(category, action, label, true);
    }

    public void sendReach() {
        logEvent("reach");
        // The time is recorded after logging, even when eventLogger is null, so a reach counts as
        // sent either way.
        lastReachTime = System.currentTimeMillis();
    }

    public void sendEvent(String category, String action, String label) {
        dispatchEvent(category, action, label, false);
    }

    private void dispatchEvent(String category, String action, String label, boolean realTime) {
        // If eventLogger is null, the event is dropped silently.
        if (eventLogger == null) {
            return;
        }
        eventLogger.sendEvent(category, action, label, realTime);
    }

    public void logEvent(String event) {
        if (eventLogger == null) {
            return;
        }
        eventLogger.logEvent(event);
    }

    public void logLogin() {
        if (isReachDue()) {
            sendReach();
        }
        logEvent("login");
        if(BaseConfig.isDebugMode()){
            Log.i(BaseConfig.getLogTag(),"send self analytics--> login");
        }
    }

    /**
     * Compares the year and day of year in the default time zone. For example, 23:59 and 00:01 the
     * next day count as different days even though they are two minutes apart. Any exception makes
     * it return false.
     */
    public static boolean isSameDay(long timestampOne, long timestampTwo) {
        boolean isSame=true;
        try {
            Calendar calendarOne = Calendar.getInstance();
            calendarOne.setTime(new Date(timestampOne));

            Calendar calendarTwo = Calendar.getInstance();
            calendarTwo.setTime(new Date(timestampTwo));

            isSame = calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR)
                    && calendarOne.get(Calendar.DAY_OF_YEAR) == calendarTwo.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            isSame=false;
        }
        return isSame;
    }
}
