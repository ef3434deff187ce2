// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here). A load answers later
// on the main looper: loaded for a non-empty unit id, an error (1, invalid request) for an empty
// one. show on a loaded ad returns at once and later reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdFailedToLoad(1);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onAdOpened();
                listener.onAdClosed();
            });
        }
    }
}
