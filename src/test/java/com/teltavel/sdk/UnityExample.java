package com.teltavel.sdk;

import com.teltavel.sdk.adbridge.UnityAndroidBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/**
 * The start: Android is Robolectric here and creates YZApplication from the manifest; Unity is not
 * rebuilt, so this plays Unity's part and prints what Unity heard. Run it with
 * mvn -B test -Dtest=UnityExample (add -DadConfig=FILE to serve another ad config).
 */
public class UnityExample extends SdkTestBase {

    @Test
    public void playUnitysPart() throws Exception {
        runScheduledJobs();
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        UnityAndroidBridge.loadInterstitialAd(activity);
        waitFor(() -> UnityAndroidBridge.isRewardedVideoAdLoaded(activity, 5)
                && UnityAndroidBridge.isInterstitialAdLoaded(activity));
        System.out.println("rewarded video loaded: " + UnityAndroidBridge.isRewardedVideoAdLoaded(activity, 5)
                + ", interstitial loaded: " + UnityAndroidBridge.isInterstitialAdLoaded(activity));
        UnityAndroidBridge.showRewardedVideoAd(activity, 5);
        UnityAndroidBridge.showInterstitialAd(activity);
        UnityAndroidBridge.logLaunch(activity);
        UnityAndroidBridge.sendEvent(activity, "level", "complete", "1");
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdClosed(5)")
                && UnityPlayer.messages.contains("YZAdBridge.OnInterstitialAdClosed()"));
        Thread.sleep(300);
        System.out.println("Unity received: " + UnityPlayer.messages);
    }
}
