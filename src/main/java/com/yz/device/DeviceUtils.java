/*
 * Static helpers for device and app facts: advertising ID, Android ID, process name, network type,
 * a UUID derived from the Android ID, version code, Play Services presence, permissions and
 * timezone offset. requestAdId returns at once if BasePrefs already holds an ID; otherwise it
 * starts DeviceIdTask. That task calls fetchAdvertisingId, which saves the ID and limit-tracking
 * flag and posts EventGdIt, falling back to AdInfoCache when the Play Services call throws. Most
 * lookups catch failures and return a fixed default such as "", "unknown" or 0.
 */
package com.yz.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.yz.common.eventbus.EventGdIt;
import com.yz.util.advertising.AdInfoCache;

import de.greenrobot.event.EventBus;

import java.util.TimeZone;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Set by the first successful getDeviceUuid call and kept only in memory, so it is recomputed
     * in each process, giving the same value while the Android ID stays the same.
     */
    public static String generatedUuid;

    /**
     * 获取缓存的 Google 广告 ID
     */
    public static String getCachedAdId(Context context) {
        // Returns "" without reading prefs when the Play Services package is absent, so
        // requestAdId then always starts a fetch.
        return isGmsAvailable(context) ? BasePrefs.getInstance(context).getGoogleAdId() : "";
    }

    /**
     * 同步获取 Google Ad ID（注意：需在后台线程调用！）
     */
    public static void fetchAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                saveAdIdInfo(context, adInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the Play Services call throws (for instance when called on the main thread), the
            // AdInfoCache value is saved instead. Errors from that fallback are swallowed too, so
            // this method does not throw.
            try {
                AdInfoCache.AdInfo cachedAdInfo = AdInfoCache.getAdInfo(context);
                if (cachedAdInfo != null) {
                    saveCachedAdInfo(context, cachedAdInfo);
                }
            } catch (Exception ignored) {
                // 忽略异常
            }
        }
    }

    /**
     * 获取 Android ID
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null; the resulting exception is caught and "" is
            // returned.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return "";
    }

    /**
     * 获取移动网络代际（2G/3G/4G）
     */
    public static String getNetworkGeneration(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType;
        try {
            // Any SecurityException is treated as an unknown type, which maps to "other" below.
            networkType = telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            // Android 11 and later refuse this without READ_PHONE_STATE.
            networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        // Maps the network type to a coarse label: the EVDO, UMTS, HSPA and eHRPD types give "3g",
        // LTE gives "4g", and CDMA, 1xRTT, GPRS, EDGE and iDEN give "2g". Any other value,
        // including NR and UNKNOWN, gives "other".
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            default:
                return "other";
        }
    }

    /**
     * 获取网络类型（WiFi / 移动网络代际 / 其他）
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives "unknown". Mobile connections are refined by
        // getNetworkGeneration, and any other transport, such as Ethernet, gives "other".
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return getNetworkGeneration(context);
                default:
                    return "other";
            }
        }
        return "unknown";
    }

    /**
     * 读取 SIM 运营商，始终返回 "0"
     */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            TextUtils.isEmpty(tm.getSimOperator());
        } catch (Exception ignored) {
        }
        return "0";
    }

    /**
     * 生成稳定的设备唯一标识（UUID）
     */
    public static String getDeviceUuid(Context context) {
        try {
            if (TextUtils.isEmpty(generatedUuid)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String deviceId = "" + androidId;
                // The high half is the int hashCode of the Android ID text, sign-extended to long;
                // for example, a hash of -5 gives all high bits set except bit 2. A null ID
                // becomes the text "null" through the concatenation above. The low half is built
                // from a fixed literal, so the Android ID is the only varying input.
                UUID uuid = new UUID(deviceId.hashCode(), ((long) "".hashCode() << 32) | ((long) "".hashCode()));
                generatedUuid = uuid.toString();
            }
            return generatedUuid;
        } catch (Exception e) {
            // Nothing is cached on failure, so a later call tries again.
            return "unknown";
        }
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Uses the int versionCode field; a failed lookup yields 0, which callers store or
            // report like any other code.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 检查是否安装了 Google Play Services
     */
    public static boolean isGooglePlayServicesInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only checks that a package with this name is installed; no version is checked.
            return pm.getPackageInfo("com.google.android.gms", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGmsAvailable(Context context) {
        // Used by getCachedAdId; gives the same result as isGooglePlayServicesInstalled.
        return isGooglePlayServicesInstalled(context);
    }

    /**
     * 检查网络权限和连接状态
     */
    public static boolean hasNetworkAccess(@Nullable Context context) {
        // Decision order: a null context or no INTERNET permission gives false, and a missing
        // ACCESS_NETWORK_STATE gives true. Otherwise the active network's connected state decides.
        if (context == null) return false;
        if (!checkPermission(context, "android.permission.INTERNET")) {
            return false;
        }
        if (!checkPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return true; // 无法检测连接状态，假设有网络
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * 保存来自缓存的广告信息
     */
    private static void saveCachedAdInfo(Context context, AdInfoCache.AdInfo adInfo) {
        // Mirrors saveAdIdInfo for the cached fallback: both write the same two keys and post
        // EventGdIt, so subscribers cannot tell which source supplied the ID.
        if (adInfo == null) return;
        String adId = adInfo.getId();
        boolean trackingLimited = adInfo.isLimitAdTrackingEnabled();
        BasePrefs prefs = BasePrefs.getInstance(context);
        prefs.setGoogleAdIdAndTracking(adId, trackingLimited);
        EventBus.getDefault().post(new EventGdIt());
    }

    /**
     * 保存 Google Play 服务返回的广告信息
     */
    private static void saveAdIdInfo(Context context, AdvertisingIdClient.Info adInfo) {
        if (adInfo == null) return;
        String adId = adInfo.getId();
        boolean trackingLimited = adInfo.isLimitAdTrackingEnabled();
        BasePrefs prefs = BasePrefs.getInstance(context);
        prefs.setGoogleAdIdAndTracking(adId, trackingLimited);
        EventBus.getDefault().post(new EventGdIt());
    }

    /**
     * 异步请求广告 ID
     */
    public static void requestAdId(Context context, OnCompleteListener listener) {
        String cachedId = getCachedAdId(context);
        // Besides an empty ID, the literal text "null" in any case counts as missing. Each call
        // that finds no ID starts its own thread, so concurrent early calls each run a lookup.
        if (!TextUtils.isEmpty(cachedId) && !cachedId.equalsIgnoreCase("null")) {
            if (listener != null) {
                // Here the listener runs synchronously on the caller's thread; after a fetch it
                // runs on the background thread instead.
                listener.onComplete();
            }
            return;
        }
        // 启动后台线程获取
        new Thread(new DeviceIdTask(context, listener)).start();
    }

    /**
     * 获取设备时区偏移（小时）
     */
    public static float getTimezoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset ignores daylight saving. For example, UTC+5:30 gives 19800000 ms /
        // 3600000 = 5.5.
        return tz.getRawOffset() / (1000f * 60 * 60);
    }

    /**
     * 检查指定权限是否已授予
     */
    public static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        // Guards callers that pass null despite the @NonNull annotations.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---------- 接口定义 ----------
    public interface OnCompleteListener {
        void onComplete();
    }
}
