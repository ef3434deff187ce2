/*
 * Singleton wrapper over the private "BASE" SharedPreferences file. It offers named accessors for
 * install data, the advertising ID and tracking flag, the deep link, the keyword and a
 * server-supplied source value, plus generic key-based getters and setters. Every write uses
 * apply: the disk write is asynchronous, but later reads through the same preferences see the
 * value at once. The source value is stored URL-encoded and then shifted by 15 with
 * ParamEncryptor, and it is read back in reverse order.
 */
package com.yz.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yz.util.codec.ParamEncryptor;

import java.net.URLDecoder;
import java.net.URLEncoder;

public final class BasePrefs {

    private SharedPreferences prefs;

    private static BasePrefs instance;

    private BasePrefs(Context context) {
        this.prefs = getSharedPreferences(context);
    }

    /**
     * The first context passed decides which preferences are opened; later contexts are ignored.
     */
    public static BasePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BasePrefs(context);
        }
        return instance;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("BASE", Context.MODE_PRIVATE);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getInstallTime() {
        // -1 when unset.
        return prefs.getLong("IT", -1);
    }

    /**
     * Returns 0 when unset; use hasInstallVersion to tell that apart from a stored 0.
     */
    public int getInstallVersionCode() {
        return prefs.getInt("IVC", 0);
    }

    public boolean isKeywordCallbackSent() {
        return prefs.getBoolean("KW_FR_SV_CB", false);
    }

    /**
     * Checks two storage forms in order. A non-empty legacy "SOURCE_RETURN_FROM_SERVER" value is
     * re-saved encoded under "SR_FR_SV", removed, and returned plain, so it is served from the
     * legacy key at most once. Otherwise the encoded value is decoded, or "" is returned when
     * nothing is stored.
     */
    public String getSourceReturnFromServer() {
        String sourceReturnFromServer = prefs.getString("SOURCE_RETURN_FROM_SERVER", "");
        if (!TextUtils.isEmpty(sourceReturnFromServer)) {
            saveSourceReturn(sourceReturnFromServer);
            prefs.edit().remove("SOURCE_RETURN_FROM_SERVER").apply();
            return sourceReturnFromServer;
        }

        String sourceReturn = prefs.getString("SR_FR_SV", "");
        if (TextUtils.isEmpty(sourceReturn)) {
            sourceReturn = "";
        } else {
            // Undoes saveSourceReturn in reverse order: the shift by -15 first, then URL decoding.
            sourceReturn = ParamEncryptor.shift(sourceReturn, -15);
            sourceReturn = URLDecoder.decode(sourceReturn);
        }
        return sourceReturn;
    }

    public long getSourceReturnTimestamp() {
        return prefs.getLong("SR_FR_SV_ISTL", 0);
    }

    public long getSourceReturnExpiry() {
        return prefs.getLong("SR_FR_SV_EP", 0);
    }

    public boolean hasInstallVersion() {
        return prefs.contains("IVC");
    }

    public void markKeywordCallbackSent() {
        prefs.edit().putBoolean("KW_FR_SV_CB", true).apply();
    }

    public void setIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getGoogleAdId() {
        return prefs.getString("GD", "");
    }

    public void setSourceReturnExpiry(long sourceReturnExpiry) {
        prefs.edit().putLong("SR_FR_SV_EP", sourceReturnExpiry).apply();
    }

    public void setLongValue(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Empty or null input is ignored, so this method cannot clear a stored value. URL encoding
     * runs before the shift so the reader can undo the two steps in reverse.
     */
    public void saveSourceReturn(String sourceReturn) {
        if (TextUtils.isEmpty(sourceReturn)) {
            return;
        }
        sourceReturn = URLEncoder.encode(sourceReturn);
        sourceReturn = ParamEncryptor.shift(sourceReturn, 15);

        prefs.edit().putString("SR_FR_SV", sourceReturn).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setGoogleAdIdAndTracking(String id, boolean tracking) {
        // Both values go in one edit, so they are committed together.
        prefs.edit().putString("GD", id).putBoolean("GG_AD_TK_K", tracking).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setSourceReturnTimestamp(long sourceReturnTimestamp) {
        prefs.edit().putLong("SR_FR_SV_ISTL", sourceReturnTimestamp).apply();
    }

    public void setInstallVersionCode(int installVersionCode) {
        prefs.edit().putInt("IVC", installVersionCode).apply();
    }

    public void setConnectionRetryTime(long connectionRetryTime) {
        prefs.edit().putLong("CON_RE_LT", connectionRetryTime).apply();
    }

    public long getConnectionRetryTime() {
        return prefs.getLong("CON_RE_LT", 0);
    }

    public String getDeepLink() {
        return prefs.getString("DPL", "");
    }

    public void setInstallTime(long installTime) {
        prefs.edit().putLong("IT", installTime).apply();
    }

    public void setKeywordFromServer(String keyword) {
        prefs.edit().putString("KW_FR_SV", keyword).apply();
    }

    public void setDeepLink(String deepLink) {
        prefs.edit().putString("DPL", deepLink).apply();
    }
}
