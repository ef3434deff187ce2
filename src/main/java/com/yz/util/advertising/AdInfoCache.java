package com.yz.util.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.yz.device.BasePrefs;

/**
 * The ad id and tracking flag last stored in BasePrefs, for when Play Services can't be asked.
 */
public class AdInfoCache {

    /**
     * Null when no ad id is stored.
     */
    public static AdInfo getAdInfo(Context context) {
        BasePrefs prefs = BasePrefs.getInstance(context);
        String id = prefs.getGoogleAdId();
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new AdInfo(id, prefs.getBooleanValue("GG_AD_TK_K", false));
    }

    public static class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
