/*
 * Runs the startup ad work on a pool thread submitted by StartupManager.startBackgroundTasks. It
 * first posts EventGameStg on the default EventBus. Without skipDelay it calls AdLoader.load and,
 * if no server source value is stored yet, blocks ten seconds; with skipDelay it calls preload
 * instead. Ads are touched only when a business API URL is configured.
 */
package com.yz.base;

import android.content.Context;
import android.text.TextUtils;

import com.yz.ad.loader.AdLoader;
import com.yz.common.eventbus.EventGameStg;
import com.yz.net.ApiConfig;
import com.yz.device.BasePrefs;

import de.greenrobot.event.EventBus;

class GameStartTask implements Runnable {
    final StartupManager owner;
    final boolean skipDelay;
    final Context context;

    GameStartTask(StartupManager owner, boolean skipDelay, Context context) {
        this.owner = owner;
        this.skipDelay = skipDelay;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EventGameStg());
        if (!this.skipDelay) {
            if (!TextUtils.isEmpty(ApiConfig.getApiBusinessUrl())) {
                new AdLoader(context).load();
            }

            // Reading this value also migrates a legacy stored entry into the encoded form (see
            // BasePrefs.getSourceReturnFromServer).
            if (TextUtils.isEmpty(BasePrefs.getInstance(context).getSourceReturnFromServer())) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else{
            if (!TextUtils.isEmpty(ApiConfig.getApiBusinessUrl())) {
                new AdLoader(context).preload();
            }
        }

        // Runs in both branches; nothing follows it, so it only delays when this worker thread
        // finishes.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
