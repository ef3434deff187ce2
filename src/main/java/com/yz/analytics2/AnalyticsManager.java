/*
 * Singleton, created on first use, that forwards events to Firebase Analytics, either with a ready
 * Bundle or with parameters parsed from a JSON object string.
 */
package com.yz.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class AnalyticsManager {

    private static AnalyticsManager instance;
    private static FirebaseAnalytics firebase;

    private Context context;

    private AnalyticsManager(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsManager getInstance(Context context) {
        // Only the first caller's context is used; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new AnalyticsManager(context);
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void logEvent(String key, String value) {
        // Events with an empty name are dropped; an empty or unparsable value sends the event with
        // a null bundle.
        if (firebase != null && !TextUtils.isEmpty(key)) {
            firebase.logEvent(key, toBundle(value));
        }
    }

    public void logEvent(String key, Bundle bundle) {
        if (firebase != null) {
            firebase.logEvent(key, bundle);
        }
    }

    private static Bundle toBundle(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject j = new JSONObject(json);
                Iterator<String> itr = j.keys();
                Bundle bundle = new Bundle();
                while (itr.hasNext()) {
                    String key = itr.next();
                    String value = j.get(key).toString();
                    // The "value" key is stored as an int, so {"value":"5","a":1} gives value 5
                    // and a = "1". A value such as "x" throws JSONException, and the whole bundle
                    // is discarded.
                    if (TextUtils.equals(key, "value")) {
                        bundle.putInt(key, j.getInt(key));
                    } else {
                        bundle.putString(key, value);
                    }
                }
                return bundle;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
