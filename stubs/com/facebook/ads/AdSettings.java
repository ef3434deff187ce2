// Stand-in for the Audience Network SDK (an ad service is not rebuilt here): keeps the test
// devices it is given; test mode is on once there is one.
package com.facebook.ads;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdSettings {

    public static final List<String> testDevices = new CopyOnWriteArrayList<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public static boolean isTestMode(Context context) {
        return !testDevices.isEmpty();
    }
}
