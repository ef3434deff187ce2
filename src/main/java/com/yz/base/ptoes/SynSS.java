package com.yz.base.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yz.analytics.AnalyticsEvents;

/**
 * Sends the active stat below API 26, then stops itself: the send goes on on its own thread.
 */
public class SynSS extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AnalyticsEvents.sendActive(getApplicationContext());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
