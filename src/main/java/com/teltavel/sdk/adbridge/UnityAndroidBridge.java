/*
 * Static entry points for calls from Unity and for callbacks back into it. Ad and analytics calls
 * from Unity go through runSafelyOnUiThread, then delegate to FusionAd or SDKUtil. The isLoaded
 * checks and the config setters instead run directly on the calling thread. The on* methods go the
 * other way, sending a UnityPlayer message to the game object "YZAdBridge". The BaseConfig held by
 * BaseLib is shared state: the debug mode and log tag set here decide whether and how logMsg
 * prints.
 */
package com.teltavel.sdk.adbridge;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.teltavel.sdk.YZApplication;
import com.yz.SDKUtil;
import com.yz.ad.FusionAd;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;

public class UnityAndroidBridge {

    /**
     * Returns at once. The load runs later on the UI thread, and a null activity silently skips
     * it.
     */
    public static void loadRewardedVideoAd(final Activity context, final int viewId) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                FusionAd.loadRewardedVideoAd(context, viewId);
            }
        });
    }

    public static void showRewardedVideoAd(final Activity context,final int viewId) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                FusionAd.showRewardedVideoAd(context,viewId);
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, without the null check and exception catch that
     * the load and show methods get.
     */
    public static boolean isRewardedVideoAdLoaded(Activity context,int viewId) {
        return FusionAd.isRewardedVideoAdLoaded(context,viewId);
    }

    public static void loadInterstitialAd(final Activity context) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                FusionAd.loadInterstitialAd(context);
            }
        });
    }

    public static void showInterstitialAd(final Activity context) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                FusionAd.showInterstitialAd(context);
            }
        });

    }

    public static boolean isInterstitialAdLoaded(Activity context) {
        return FusionAd.isInterstitialAdLoaded(context);
    }

    public static void logLaunch(final Activity context) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                SDKUtil.logLogin(context.getApplicationContext());
            }
        });
    }

    public static void sendEvent(final Activity context, final String category, final String action, final String label) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                SDKUtil.sendEvent(context.getApplicationContext(), category, action, label);
            }
        });
    }

    public static void sendRealTimeEvent(final Activity context, final String category, final String action, final String label) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                SDKUtil.sendRealTimeEvent(context.getApplicationContext(), category, action, label);
            }
        });
    }

    public static void logMsg(final Activity context, final String msg) {
        runSafelyOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                BaseConfig baseConfig = BaseLib.getInstance(context).getBaseConfig();
                // Prints only when BaseLib has a config and the static debug flag is on.
                if (baseConfig != null && BaseConfig.isDebugMode()) {
                    Log.i(BaseConfig.getLogTag(), msg);
                }
            }
        });

    }

    public static void setSDKDebugMode(Activity context, boolean debugMode, String logTag) {
        BaseConfig baseConfig = BaseLib.getInstance(context).getBaseConfig();
        if (baseConfig != null) {
            baseConfig.setDebugMode(debugMode).setLogTag(logTag);
        }
        // TAG is updated even when no config exists, so YZApplication's handlers log under the new
        // tag either way.
        YZApplication.TAG = logTag;
    }

    public static void setFBTestDevice(Activity context, String deviceId) {
        BaseConfig baseConfig = BaseLib.getInstance(context).getBaseConfig();
        if (baseConfig != null) {
            baseConfig.setFBTestDevice(deviceId);
        }
    }

    public static void setAdmobTestDevice(Activity context, String deviceId) {
        BaseConfig baseConfig = BaseLib.getInstance(context).getBaseConfig();
        if (baseConfig != null) {
            baseConfig.setAdmobTestDevice(deviceId);
        }
    }

    /**
     * UnitySendMessage takes only strings, so the int place id is sent as its decimal text; for
     * example, 3 becomes "3".
     */
    public static void onAdLoaded(int placeId){
        UnityPlayer.UnitySendMessage("YZAdBridge", "OnAdLoaded", String.valueOf(placeId));
    }

    public static void onAdRewarded(int placeId){
        UnityPlayer.UnitySendMessage("YZAdBridge", "OnAdRewarded", String.valueOf(placeId));
    }

    public static void onAdClosed(int placeId){
        UnityPlayer.UnitySendMessage("YZAdBridge", "OnAdClosed", String.valueOf(placeId));
    }

    public static void onIntsAdClosed(){
        // Sends an empty string as the argument, since this callback has no place id.
        UnityPlayer.UnitySendMessage("YZAdBridge", "OnInterstitialAdClosed", "");
    }

    /**
     * The try/catch sits inside the posted Runnable because an exception thrown on the UI thread
     * would not reach the original caller. Left uncaught there, it would end the app's process.
     */
    private static void runSafelyOnUiThread(final Activity activity, final Runnable runner) {
        // A null activity drops the call with no error and no callback to Unity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runner.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
