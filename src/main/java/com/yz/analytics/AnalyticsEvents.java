/*
 * Sends the active, login and referrer events, each as a form-encoded request on its own
 * EventSendTask thread, to an endpoint path held in an encoded constant. Every request also gets
 * one extra parameter from addCommonParams: device flags, the library version and the time,
 * JSON-encoded, passed through ParamEncryptor and then Base64. For the referrer event, a
 * ReferrerStore callback keeps the referrer in shared preferences until a send succeeds, so a
 * later call with no referrer retries it.
 */
package com.yz.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.yz.net.HttpRequest;
import com.yz.util.codec.Base64Codec;
import com.yz.util.codec.ParamEncryptor;
import com.yz.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsEvents {

    /**
     * EventSendTask compares against these constants to choose its debug log label, so the value
     * passed as endpoint must equal them.
     */
    public static final String ACTIVE_EVENT = Base64Codec.decode("c3RhdC9hY3RpdmU=", "utf8");

    public static final String LOGIN_EVENT = Base64Codec.decode("c3RhdC9sb2dpbg==", "utf8");

    public static final String REFERRER_EVENT = Base64Codec.decode("c3RhdC9yZWZlcg==", "utf8");


    public static void sendLogin(Context context) {
        dispatchEvent(context, LOGIN_EVENT, null, null);
    }

    public static void sendActive(Context context) {
        dispatchEvent(context, ACTIVE_EVENT, null, null);
    }

    static void addCommonParams(Context context, HttpRequest request) {
        List<Pair<String, Object>> list = new ArrayList<>();
        // Each flag is sent as 1 or 0 instead of a boolean.
        list.add(new Pair<>("gp", DeviceInfo.hasGooglePlay(context) ? 1 : 0));
        list.add(new Pair<>("fb", DeviceInfo.hasFacebook(context) ? 1 : 0));
        list.add(new Pair<>("v", "1.10.22"));
        // This is seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
        list.add(new Pair<>("t", System.currentTimeMillis() / 1000));
        // Shuffling changes the insertion order, so the serialized key order can differ between
        // requests.
        Collections.shuffle(list);
        JSONObject jsonObject = new JSONObject();
        for (Pair<String, Object> pair : list) {
            try {
                // A failed put drops only that one key, and the rest are still sent.
                jsonObject.put(pair.first, pair.second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String param = ParamEncryptor.encrypt(jsonObject.toString(), 7);
        // Base64 is applied on top of the encryptor output, taken as bytes in the platform default
        // charset.
        request.addParam("agf", Base64Codec.encode(param.getBytes()));
    }

    public static void sendReferrer(Context context, String referrer) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty argument falls back to the value under INSTALL_REFERRER, which ReferrerStore
        // writes when a send fails.
        if (TextUtils.isEmpty(referrer)) {
            referrer = preferences.getString("INSTALL_REFERRER", null);
        }
        // With neither an argument nor a saved value, nothing is sent.
        if (!TextUtils.isEmpty(referrer)) {
            Map<String, String> params = new HashMap<>();
            params.put("refer", referrer);
            dispatchEvent(context, REFERRER_EVENT, params, new ReferrerStore(preferences, referrer));
        }
    }

    private static void dispatchEvent(Context context, String endpoint, Map<String, String> params,
                                      SendCallback callback) {
        new EventSendTask(context, endpoint, params, callback).start();
    }

    public interface SendCallback {
        void onSuccess();

        void onFailure();
    }
}
