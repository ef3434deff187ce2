/*
 * Connects the pool fetch to the controller. On success it stores the config's sequence and starts
 * the round through onConfigLoaded; on error it reports onAdError(0) to the controller's listener.
 */
package com.yz.ad.loader2;

import com.yz.ad.loader.AdLoader;
import com.yz.config.AdItem;

class LoaderCallback implements AdLoader.LoadCallback {

    final AdController.LoadTask task;

    LoaderCallback(AdController.LoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public void onLoaded(AdItem config) {
        AdController.logDebug("20001");
        // Stored before onConfigLoaded so that dispatchers created in loadNextAd receive it.
        task.controller.sequence = config.getSequence();
        task.controller.onConfigLoaded(config);
    }

    @Override
    public void onError() {
        AdController.logDebug("20002");

        if (task.controller.listener != null) {
            task.controller.listener.onAdError(0);
            // The timer is cancelled only when a listener exists.
            if (task.controller.timer != null) {
                task.controller.timer.cancel();
            }
        }
    }
}
