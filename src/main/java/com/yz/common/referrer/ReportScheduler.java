package com.yz.common.referrer;

import android.content.Context;

import com.yz.analytics.AnalyticsEvents;
import com.yz.device.BasePrefs;

public class ReportScheduler {

    /**
     * Sends the stored deep link as the install referrer. With none, sendReferrer retries a
     * referrer kept from a failed send, and sends nothing when there is neither.
     */
    public static void schedule(Context context, int attempt) {
        AnalyticsEvents.sendReferrer(context, BasePrefs.getInstance(context).getDeepLink());
    }
}
