package com.yz.ad.loader2;

import com.yz.ad.loader.AdLoader;
import com.yz.config.AdItem;

class LoaderCallback implements AdLoader.LoadCallback {

    final AdController.LoadTask loader;

    LoaderCallback(AdController.LoadTask loadTask) {
        loader = loadTask;
    }

    @Override
    public void onLoaded(AdItem config) {
        AdController.logDebug("20001");
        // Stored before onConfigLoaded because loadNextAd passes it to the dispatcher.
        loader.controller.sequence = config.getSequence();
        loader.controller.onConfigLoaded(config);
    }

    @Override
    public void onError() {
        AdController.logDebug("20002");

        // The timer is cancelled only when a listener is set.
        if (loader.controller.listener != null) {
            loader.controller.listener.onAdError(0);
            if (loader.controller.timer != null) {
                loader.controller.timer.cancel();
            }
        }
    }
}
