/*
 * Static entry points that load and show ads by numeric type, and every call first requires
 * network access. A load runs only if more than 30 seconds have passed since the load time
 * recorded in BasePrefs for that type's key, and the new time is recorded after scheduling.
 * Availability is read from the bidding cache first, then from AdCache. Each show or load creates
 * a fresh AdController for the type.
 */
package com.yz.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.yz.ad.core.AdCache;
import com.yz.ad.loader2.AdController;
import com.yz.ad.network.BidAdapter;
import com.yz.device.BasePrefs;
import com.yz.device.DeviceUtils;

public class FusionAd {

    public static boolean isRewardedVideoAdLoaded(Context context, int position) {
        return canLoad(context, 1001);
    }

    public static boolean isInterstitialAdLoaded(Context context) {
        return canLoad(context, 1002);
    }

    public static void loadRewardedVideoAd(Activity activity) {
        loadRewardedVideoAd(activity, 1001);
    }

    public static void loadInterstitialAd(Activity activity) {
        loadAd(activity, 1002);
    }

    public static void loadRewardedVideoAd(Activity activity, int adType) {
        loadAd(activity, adType);
    }

    public static void showRewardedVideoAd(Activity activity, int position) {
        showAd(activity, position);
    }

    public static void showInterstitialAd(Activity activity) {
        showAd(activity, 1002);
    }

    private static void showAd(Activity activity, int adType) {
        if (activity == null) {
            return;
        }

        if (!DeviceUtils.hasNetworkAccess(activity)) {
            return; // dont show
        }

        AdController loader = new AdController(activity, adType);
        loader.showAd(adType);
    }

    private static void loadAd(Activity activity, int adType) {
        if (activity == null) {
            return;
        }

        if (!DeviceUtils.hasNetworkAccess(activity)) {
            return; // cant load ad
        }

        if (!isLoadDue(activity, adType)) {
            // new Handler() binds to the calling thread's Looper, so loadAd must run on a thread
            // that has one, such as the main thread.
            if (adType == 1001 && canLoad(activity, adType)) {
                // a rewarded ad is already available: announce it after a short delay
                new Handler().postDelayed(new AdLoadedTask(adType), 3000);
            }
            return;
        }

        AdController loader = new AdController(activity, adType);
        loader.scheduleLoad();

        // The time is recorded after scheduling, so a load that later fails still blocks another
        // attempt for 30 seconds, unless clearLastLoadAdTime resets the key.
        recordLoadTime(activity, adType);
    }

    private static boolean canLoad(Context context, int adType) {
        if (context == null) {
            return false;
        }

        if (!DeviceUtils.hasNetworkAccess(context)) {
            return false;
        }

        // 检测缓存中是否有可用的广告
        if (BidAdapter.getCachedAd(adType) != null) {
            return true;
        }

        // AdCache is consulted only when the bidding cache has no unexpired entry for the type.
        if (AdCache.getInstance().get(adType) != null) {
            return true;
        }

        return false;
    }

    private static boolean isLoadDue(Context context, int adType) {
        long currentMillis = System.currentTimeMillis();
        // Worked example: with the last load at t=10,000 ms, a call at t=35,000 gives 25,000,
        // which is not over 30,000, so the load is not due; at t=40,001 it is due. A missing key
        // reads as 0, so the first call is always due.
        long lastMillis = getLastLoadTime(context, adType);
        long dueTime = 30000L;
        return currentMillis - lastMillis > dueTime;
    }

    /**
     * Writing 0 makes the next isLoadDue true, because the elapsed time then equals the full epoch
     * time.
     */
    public static void clearLastLoadAdTime(Context context, int adType) {
        BasePrefs sp = BasePrefs.getInstance(context);
        sp.setLongValue(getLoadTimeKey(adType), 0L);
    }

    private static void recordLoadTime(Context context, int adType) {
        BasePrefs sp = BasePrefs.getInstance(context);
        sp.setLongValue(getLoadTimeKey(adType), System.currentTimeMillis());
    }

    private static long getLastLoadTime(Context context, int adType) {
        BasePrefs sp = BasePrefs.getInstance(context);
        return sp.getLongValue(getLoadTimeKey(adType), 0L);
    }

    /**
     * Type 1002 has its own key, and every other type shares one key, so loading any of those
     * types throttles the rest.
     */
    private static String getLoadTimeKey(int adType) {
        String keyTimeMillis = "last_ad_load_time";
        if (adType == 1002) {
            keyTimeMillis = "last_ints_ad_load_time";
        }
        return keyTimeMillis;
    }
}
