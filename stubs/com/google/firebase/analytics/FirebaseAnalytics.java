// Stand-in for Firebase Analytics (an analytics service is not rebuilt here): it prints each event
// and keeps the last parameters logged under each name.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalytics {

    public static final Map<String, Bundle> logged = Collections.synchronizedMap(new HashMap<>());

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        System.out.println("[Firebase] " + name + " " + params);
        logged.put(name, params);
    }
}
