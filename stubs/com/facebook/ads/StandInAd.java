// Stand-in for the Audience Network SDK's ads (an ad service is not rebuilt here). A load answers
// later on the main looper: loaded for a non-empty placement and payload, an error otherwise. show
// on a loaded ad returns at once and later reports what watching it to the end causes.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class StandInAd implements Ad {

    final String placementId;
    AdListener listener;
    private boolean loaded;

    StandInAd(String placementId) {
        this.placementId = placementId;
    }

    static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void loadAd() {
        loadAdFromBid(placementId);
    }

    public void loadAdFromBid(String payload) {
        later(() -> {
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(payload)) {
                listener.onError(this, new AdError(1001, "No fill for '" + placementId + "'"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        later(() -> {
            listener.onLoggingImpression(this);
            watched();
        });
        return true;
    }

    abstract void watched();

    public void destroy() {
        loaded = false;
    }
}
