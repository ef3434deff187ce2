/*
 * Base for cached ad wrappers. Subclasses set the network tag and type code in their constructors,
 * show themselves via show, and can report readiness to a CachedAdListener.
 */
package com.yz.ad.cache;

import android.view.ViewGroup;

import com.yz.config.AdConfig;

public abstract class CachedAd {
    public String network;
    public int adType;

    public AdConfig config;
    public CachedAdListener listener;

    public abstract boolean show(ViewGroup parent);

    public abstract void setListener(CachedAdListener l);

    public interface CachedAdListener {
        void onAdCached(CachedAd ad);
    }
}
