/*
 * Wraps the caller's callback so the pool files the loaded config into its lists first.
 */
package com.yz.ad.loader2;

import com.yz.ad.loader.AdLoader;
import com.yz.config.AdItem;

class ForwardingListener implements AdLoader.LoadCallback {

    final AdPool pool;
    final AdLoader.LoadCallback listener;

    ForwardingListener(AdPool pool, AdLoader.LoadCallback listener) {
        this.pool = pool;
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdItem conf) {
        // This must come before listener.onLoaded, because AdController.onConfigLoaded reads
        // pool.secondaryAds.
        pool.addConfig(conf);
        if (listener != null) {
            listener.onLoaded(conf);
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
    }
}
