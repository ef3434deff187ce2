/*
 * Background thread for AdLoader.loadAsync. It runs findLoadedAd off the caller's thread, then
 * posts a LoadResultRunnable to the given handler so the callback runs on that handler's thread.
 * Each instance does exactly one lookup.
 */
package com.yz.ad.loader;

import android.content.Context;
import android.os.Handler;

import com.yz.config.AdItem;

final class LoaderThread extends Thread{

    final Context context;
    final int type;
    final Handler handler;
    final AdLoader.LoadCallback callback;

    LoaderThread(Context context, int type, Handler handler, AdLoader.LoadCallback callback) {
        this.context = context;
        this.type = type;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdItem result = AdLoader.findLoadedAd(context, type);
        handler.post(new LoadResultRunnable(this, result));
    }
}
