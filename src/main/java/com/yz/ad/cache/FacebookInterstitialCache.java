/*
 * Wraps a loaded Facebook interstitial for the cache, with network "fb" and type 1, and lets it be
 * shown at most once.
 */
package com.yz.ad.cache;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialCache extends CachedAd {

    public InterstitialAd interstitial;

    /**
     * Set after the first successful show, so later calls return false even while the ad still
     * reports loaded.
     */
    private boolean shown = false;

    public FacebookInterstitialCache(InterstitialAd ad) {
        this.network = "fb";
        this.adType = 1;
        this.interstitial = ad;
    }

    @Override
    public boolean show(ViewGroup parent) {
        if (interstitial != null && interstitial.isAdLoaded() && !shown) {
            // A NullPointerException from show is caught and counted as a failed show. shown stays
            // false, so a later call can try again.
            try {
                this.interstitial.show();
                shown = true;
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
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
