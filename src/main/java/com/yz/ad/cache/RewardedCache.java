/*
 * Base for rewarded-ad wrappers, adding the hosting activity and a public slot id.
 */
package com.yz.ad.cache;

import android.app.Activity;

public abstract class RewardedCache extends CachedAd {

    protected Activity activity;

    public int slotId;
}
