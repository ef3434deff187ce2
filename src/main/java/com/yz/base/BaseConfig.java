/*
 * Holds the library's startup settings through chainable setters that each return the same
 * instance. The log tag and debug flag are static, so they are process-wide. The analytics ID, API
 * URLs, dev token, link ID and Facebook test device go straight into ApiConfig, ReConfig and
 * AdSettings as soon as each setter runs, even before BaseLib.setup receives this object. Only the
 * AdMob test device is kept per instance.
 */
package com.yz.base;

import com.facebook.ads.AdSettings;
import com.yz.common.referrer.ReConfig;
import com.yz.net.ApiConfig;
import com.yz.util.codec.Base64Codec;

public class BaseConfig {

    /**
     * Resolved once, when the class loads, by decoding an encoded literal with the utf8 charset.
     */
    public static String nativeLibraryName = Base64Codec.decode("Y3Jhc2gtY29tcGF0", "utf8");
    /**
     * 日志标签
     */
    private static String logTag = "nova_log";
    /**
     * 开启调试模式
     */
    private static boolean debugMode = false;
    /**
     * AdMob 测试设备
     */
    private String admobTestDevice;

    public static String getLogTag() {
        return logTag;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public String getAdmobTestDevice() {
        return admobTestDevice;
    }

    public BaseConfig setAdmobTestDevice(String admobTestDevice) {
        this.admobTestDevice = admobTestDevice;
        return this;
    }

    public BaseConfig setAnalyticsAppId(String analyticsAppId) {
        ApiConfig.setAnalyticsAppId(analyticsAppId);
        return this;
    }

    public BaseConfig setApiBaseUrl(String apiBaseUrl) {
        ApiConfig.setApiBaseUrl(apiBaseUrl);
        return this;
    }

    public BaseConfig setApiBusinessUrl(String apiBusinessUrl) {
        ApiConfig.setApiBusinessUrl(apiBusinessUrl);
        return this;
    }

    public BaseConfig setApiMarketUrl(String apiMarketUrl) {
        ApiConfig.setApiMarketUrl(apiMarketUrl);
        return this;
    }

    /**
     * Writes the static flag, so every caller of isDebugMode sees the change, whichever instance
     * set it.
     */
    public BaseConfig setDebugMode(boolean debugMode) {
        BaseConfig.debugMode = debugMode;
        return this;
    }

    public BaseConfig setDevToken(String token) {
        ReConfig.devToken = token;
        return this;
    }

    /**
     * Takes effect at once in the Facebook ad settings; each call adds another device rather than
     * replacing the previous one.
     */
    public BaseConfig setFBTestDevice(String fbTestDevice) {
        AdSettings.addTestDevice(fbTestDevice);
        return this;
    }

    public BaseConfig setLinkId(String linkId) {
        ReConfig.linkId = linkId;
        return this;
    }

    public BaseConfig setLogTag(String logTag) {
        BaseConfig.logTag = logTag;
        return this;
    }
}
