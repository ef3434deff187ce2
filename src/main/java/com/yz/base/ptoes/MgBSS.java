package com.yz.base.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yz.base.StartupManager;

/**
 * Runs the game-start tasks below API 26, then stops itself: the work goes on on its own thread.
 */
public class MgBSS extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StartupManager.getInstance().startBackgroundTasks(getApplicationContext(), false);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
