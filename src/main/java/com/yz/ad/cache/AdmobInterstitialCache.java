/*
 * Wraps a loaded AdMob interstitial for the ad cache, with network "am" and type 1. show ignores
 * the parent view, shows the ad only when it reports loaded, and returns whether it did.
 * notifyReady passes this wrapper to its listener's onAdCached.
 */
package com.yz.ad.cache;

import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialCache extends CachedAd {

    public InterstitialAd interstitial;

    public AdmobInterstitialCache(InterstitialAd ad) {
        this.interstitial = ad;
        this.network = "am";
        this.adType = 1;
    }

    @Override
    public boolean show(ViewGroup parent) {
        if (interstitial != null && interstitial.isLoaded()) {
            this.interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public void setListener(CachedAdListener l) {
        listener = l;
    }

    public void notifyReady() {
        if (listener != null) {
            listener.onAdCached(this);
        }

    }
}
