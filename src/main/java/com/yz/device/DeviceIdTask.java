/*
 * Runs on the thread started by DeviceUtils.requestAdId. It performs the blocking advertising-ID
 * lookup, which stores any result in BasePrefs, then calls the listener if one was given. The
 * listener runs even when the lookup failed, because fetchAdvertisingId catches its errors.
 */
package com.yz.device;

import android.content.Context;

final class DeviceIdTask implements Runnable {
    final Context context;
    final DeviceUtils.OnCompleteListener callback;

    DeviceIdTask(Context context, DeviceUtils.OnCompleteListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        DeviceUtils.fetchAdvertisingId(this.context);
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
