package com.yz.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device facts that the stat parameters read. Gathered at setup and again on each game pause,
 * since apps may come and go meanwhile.
 */
public class DeviceInfo {

    private static volatile boolean googlePlay;
    private static volatile boolean facebook;

    public static void collect(Context context) {
        googlePlay = DeviceUtils.isGooglePlayServicesInstalled(context);
        try {
            facebook = context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            facebook = false;
        }
    }

    public static void onGamePause(Context context) {
        collect(context);
    }

    public static boolean hasGooglePlay(Context context) {
        return googlePlay;
    }

    public static boolean hasFacebook(Context context) {
        return facebook;
    }
}
