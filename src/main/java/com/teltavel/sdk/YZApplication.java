/*
 * An Application subclass that, on process start, registers itself with the default greenrobot
 * EventBus and runs the SDK initializer. Its four onEventMainThread handlers receive ad events
 * posted on that bus and forward each event's place id to UnityAndroidBridge, which messages the
 * Unity side. The interstitial-closed handler forwards no id. Each handler logs with TAG, a static
 * field that UnityAndroidBridge.setSDKDebugMode can overwrite.
 */
package com.teltavel.sdk;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import com.teltavel.sdk.adbridge.UnityAndroidBridge;
import com.teltavel.sdk.util.TeltavelSDKInitializeHelper;
import com.yz.ad.eventbus.EventAdClosed;
import com.yz.ad.eventbus.EventAdLoaded;
import com.yz.ad.eventbus.EventAdRewarded;
import com.yz.ad.eventbus.EventInterstitialAdClosed;

import de.greenrobot.event.EventBus;

public class YZApplication extends Application {
    public static String TAG = "yz_log";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration has to happen before any events are posted. greenrobot EventBus finds these
        // handlers by the onEventMainThread method name and calls them on the main thread.
        EventBus.getDefault().register(this);
        TeltavelSDKInitializeHelper.initialize(getApplicationContext());
        Log.i(TAG, "YZApplication onCreate");
    }

    public void onEventMainThread(final EventAdLoaded eventAdLoaded){
        // new Handler() binds to the calling thread's Looper, which is the main thread here. The
        // Unity call therefore runs on a later turn of the main loop instead of inside the bus
        // dispatch.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                UnityAndroidBridge.onAdLoaded(eventAdLoaded.mPlaceId);
                Log.i(TAG, "onEventMainThread eventAdLoaded key:"+eventAdLoaded.mKey+" placeId:"+eventAdLoaded.mPlaceId);
            }
        });
    }

    public void onEventMainThread(final EventAdRewarded eventAdRewarded){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                UnityAndroidBridge.onAdRewarded(eventAdRewarded.mPlaceId);
                Log.i(TAG, "onEventMainThread eventAdRewarded key:"+eventAdRewarded.mKey+" placeId:"+eventAdRewarded.mPlaceId);
            }
        });
    }

    public void onEventMainThread(final EventAdClosed eventAdClosed){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                UnityAndroidBridge.onAdClosed(eventAdClosed.mPlaceId);
                Log.i(TAG, "onEventMainThread eventAdClosed key:"+eventAdClosed.mKey+" placeId:"+eventAdClosed.mPlaceId);
            }
        });
    }

    public void onEventMainThread(final EventInterstitialAdClosed eventInterstitialAdClosed){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // This is the only handler that sends no place id, even though the event carries
                // one; the log line still prints it.
                UnityAndroidBridge.onIntsAdClosed();
                Log.i(TAG, "onEventMainThread eventInterstitialAdClosed key:"+eventInterstitialAdClosed.mKey + " placeId:"+eventInterstitialAdClosed.mPlaceId);
            }
        });
    }
}
