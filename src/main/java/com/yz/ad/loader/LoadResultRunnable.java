/*
 * Posted to the loader's handler to deliver one lookup result. A non-null item goes to onLoaded
 * and null goes to onError; without a callback nothing happens.
 */
package com.yz.ad.loader;

import com.yz.config.AdItem;

class LoadResultRunnable implements Runnable{

    final LoaderThread loader;

    final AdItem result;

    LoadResultRunnable(LoaderThread loader, AdItem result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        if(loader.callback != null) {
            if (result != null) {
                loader.callback.onLoaded(result);
            } else {
                loader.callback.onError();
            }
        }
    }
}
