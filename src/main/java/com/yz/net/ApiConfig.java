package com.yz.net;

/**
 * The app id and server URLs that BaseConfig sets at SDK setup.
 */
public class ApiConfig {

    private static String analyticsAppId;
    private static String apiBaseUrl;
    private static String apiMarketUrl;
    private static String apiBusinessUrl;

    public static void setAnalyticsAppId(String analyticsAppId) {
        ApiConfig.analyticsAppId = analyticsAppId;
    }

    public static void setApiBaseUrl(String apiBaseUrl) {
        ApiConfig.apiBaseUrl = apiBaseUrl;
    }

    public static void setApiMarketUrl(String apiMarketUrl) {
        ApiConfig.apiMarketUrl = apiMarketUrl;
    }

    public static void setApiBusinessUrl(String apiBusinessUrl) {
        ApiConfig.apiBusinessUrl = apiBusinessUrl;
    }

    public static String getAnalyticsAppId() {
        return analyticsAppId;
    }

    /**
     * The base URL of the stat endpoints.
     */
    public static String getApiUrl() {
        return apiBaseUrl;
    }

    /**
     * The market URL, where the tracker sends its events.
     */
    public static String getAnalyticsServer() {
        return apiMarketUrl;
    }

    public static String getApiBusinessUrl() {
        return apiBusinessUrl;
    }
}
