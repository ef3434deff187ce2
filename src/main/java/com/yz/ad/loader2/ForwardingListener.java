package com.yz.ad.loader2;

import com.yz.ad.core.loader.ConfigLoader;
import com.yz.config.AdConfig2;

class ForwardingListener implements ConfigLoader.LoadCallback {

    final AdPool pool;
    final ConfigLoader.LoadCallback listener;

    ForwardingListener(AdPool pool, ConfigLoader.LoadCallback listener) {
        this.pool = pool;
        this.listener = listener;
    }

    @Override
    public void onLoaded(AdConfig2 conf) {
        // The pool is filled before the listener runs, so onLoaded callers can already read its
        // lists.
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
