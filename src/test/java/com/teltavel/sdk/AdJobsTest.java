/*
 * Robolectric tests that drive ad loading and showing through the Unity bridge. They check the
 * Unity messages, the AdCache pools, the tracker events and the bid notices. Each test first runs
 * the scheduled jobs, then where it can waits on a condition rather than a fixed delay.
 */
package com.teltavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.teltavel.sdk.adbridge.UnityAndroidBridge;
import com.unity3d.player.UnityPlayer;
import com.yz.ad.FusionAd;
import com.yz.ad.core.AdCache;
import com.yz.ad.network.AdLoader;
import com.yz.ad.network.BidAdapter;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import lib.core.tracker.EventLogger;

public class AdJobsTest extends SdkTestBase {

    @Before
    public void fetchAdConfig() throws Exception {
        // Runs the jobs scheduled so far before each test, so every load starts from the state
        // those jobs leave behind.
        runScheduledJobs();
    }

    @Test
    public void rewardedVideoLoadsBothAdsAndShowsTheHigherScoredOneForTheAskedPosition() throws Exception {
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        // Both rewarded ads of position 5 end up in the shared pool 1001, found there by unit id.
        waitFor(() -> AdCache.getInstance().get(1001, "111_rv_high") != null
                && AdCache.getInstance().get(1001, "ca-app-pub-1/rv") != null);
        assertTrue(UnityAndroidBridge.isRewardedVideoAdLoaded(activity, 5));
        // A zero next task time means no delayed task remains on the main looper.
        assertEquals("the failed bid left its round timeout behind", Duration.ZERO,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        UnityAndroidBridge.showRewardedVideoAd(activity, 5);
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdClosed(5)"));
        // The exact list shows one OnAdLoaded even though two ads became ready.
        assertEquals(List.of("YZAdBridge.OnAdLoaded(5)", "YZAdBridge.OnAdRewarded(5)", "YZAdBridge.OnAdClosed(5)"),
                UnityPlayer.messages);
        // The label joins key, position and pool with commas, the shape AdEventLogger's
        // seven-argument logEvent builds.
        assertTrue(EventLogger.sent.contains("event fb/imp/111_rv_high,5,1001"));
        // Showing took the shown item out of the pool.
        assertNull(AdCache.getInstance().get(1001, "111_rv_high"));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        UnityAndroidBridge.loadInterstitialAd(activity);
        waitFor(() -> UnityAndroidBridge.isInterstitialAdLoaded(activity));
        UnityAndroidBridge.showInterstitialAd(activity);
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnInterstitialAdClosed()"));
        assertFalse(UnityAndroidBridge.isInterstitialAdLoaded(activity));
    }

    @Test
    public void aRepeatLoadWithin30sIsThrottledSeparatelyForInterstitialsUntilCleared() throws Exception {
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdLoaded(5)"));
        UnityPlayer.messages.clear();

        // A second rewarded load soon after the first is held back: nothing arrives in the first
        // half second.
        UnityAndroidBridge.loadRewardedVideoAd(activity, 1001);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.isEmpty());
        // Only after three more seconds of main-looper time does OnAdLoaded(1001) come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdLoaded(1001)"));

        // The interstitial load is throttled apart from the rewarded one, so it isn't held back.
        UnityAndroidBridge.loadInterstitialAd(activity);
        waitFor(() -> UnityAndroidBridge.isInterstitialAdLoaded(activity));

        // Clearing position 5's last load time lets the next load through at once.
        FusionAd.clearLastLoadAdTime(activity, 5);
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdLoaded(5)"));
    }

    @Test
    public void aWinningBidLoadsFromItsPayloadAndShowsFirstAndALosingBidIsToldItLost() throws Exception {
        // A bid price of 4.0 wins, and the only notice sent is the win.
        FBAdBidRequest.setBidPrice(4.0);
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        waitFor(() -> BidAdapter.getCachedAd(1001) != null);
        assertEquals(List.of("win 111_rv_bid"), FBAdBidResponse.notified);
        assertNull(AdCache.getInstance().get(1001, "ca-app-pub-1/rv"));
        assertTrue(AdLoader.isReady(1001));
        shadowOf(Looper.getMainLooper()).idle();
        // No reward message is sent before the ad is shown.
        assertFalse(UnityPlayer.messages.contains("YZAdBridge.OnAdRewarded(5)"));

        UnityAndroidBridge.showRewardedVideoAd(activity, 5);
        waitFor(() -> UnityPlayer.messages.contains("YZAdBridge.OnAdClosed(5)"));
        assertTrue(UnityPlayer.messages.contains("YZAdBridge.OnAdRewarded(5)"));
        assertNull(BidAdapter.getCachedAd(1001));
        // After the bid ad is shown, the loaded high-scored ad is still waiting in the pool.
        assertNotNull(AdCache.getInstance().get(1001, "111_rv_high"));

        FBAdBidResponse.notified.clear();
        // A bid of 0.5 loses, and exactly one notice, the loss, is sent.
        FBAdBidRequest.setBidPrice(0.5);
        FusionAd.clearLastLoadAdTime(activity, 5);
        UnityAndroidBridge.loadRewardedVideoAd(activity, 5);
        waitFor(() -> FBAdBidResponse.notified.contains("loss 111_rv_bid"));
        assertEquals(1, FBAdBidResponse.notified.size());
    }
}
