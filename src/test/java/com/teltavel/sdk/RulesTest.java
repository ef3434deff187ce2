/*
 * Pins the rules of the ad layer by driving its classes directly: AdController's price window, the
 * in-memory caches and their expiry, bid win and loss notices, and loading without a bid adapter.
 * It also covers how the source return is stored and how network access is checked. Private
 * members are reached through reflection, with field and getDeclaredMethod. Callbacks posted to
 * the main looper are flushed with Robolectric's idle before results are read. The caches filled
 * here are static, so SdkTestBase empties them after each test.
 */
package com.teltavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.teltavel.sdk.adbridge.UnityAndroidBridge;
import com.yz.ad.cache.CacheItem;
import com.yz.ad.core.AdCache;
import com.yz.ad.loader2.AdController;
import com.yz.ad.loader2.AdPool;
import com.yz.ad.network.AdCacheEntry;
import com.yz.ad.network.BidListener;
import com.yz.ad.network.AdLoader;
import com.yz.ad.network.BidAdapter;
import com.yz.ad.network.InterstitialAdapter;
import com.yz.ad.network.PriceCache;
import com.yz.config.AdConfig;
import com.yz.device.BasePrefs;
import com.yz.device.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class RulesTest extends SdkTestBase {

    @Test
    public void thePriceWindowTakesTheUpperCountAboveAndTheLowerCountBelowTheFloorPlusPreloadAds() throws Exception {
        // Six configs priced 1 to 6, so ads.get(i) is priced i+1.
        List<AdConfig> ads = new ArrayList<>();
        for (int price = 1; price <= 6; price++) {
            ads.add(new AdConfig(new JSONObject().put("price", price).put("unitId", "u" + price)));
        }
        AdController controller = new AdController(activity, 5);
        Method select = AdController.class.getDeclaredMethod("selectAds", List.class, double.class, int.class, int.class);
        select.setAccessible(true);
        // With floor 4.0, upper count 2 and lower count 1, prices 5 and 6 are taken above and 3
        // below, and the config priced exactly 4 is left out. With floor 3.5, the two above are 4
        // and 5 and the one below is 3.
        assertEquals(List.of(ads.get(2), ads.get(4), ads.get(5)), select.invoke(controller, ads, 4.0, 2, 1));
        assertEquals(List.of(ads.get(2), ads.get(3), ads.get(4)), select.invoke(controller, ads, 3.5, 2, 1));

        // A pool for placement 1001 whose preload list holds the price-1 config; once set as the
        // controller's pool, that config is appended after the window.
        AdPool pool = new AdPool(app, 1001);
        pool.preloadAds.add(ads.get(0));
        field(AdController.class, "pool").set(controller, pool);
        assertEquals(List.of(ads.get(2), ads.get(4), ads.get(5), ads.get(0)), select.invoke(controller, ads, 4.0, 2, 1));
    }

    @Test
    public void cachesGiveThePreloadedThenTheHigherScoredUnexpiredAd() {
        AdCache cache = AdCache.getInstance();
        long now = System.currentTimeMillis();
        // Among unexpired items the higher score wins, and the item created 3,000,000 ms (50
        // minutes) earlier is passed over despite its score of 9.
        cache.add(1001, new CacheItem(null, "low", false, 1f, now, 1));
        cache.add(1001, new CacheItem(null, "high", false, 5f, now, 1));
        cache.add(1001, new CacheItem(null, "stale", true, 9f, now - 3000000L, 1));
        assertEquals("high", cache.get(1001).unitId);
        // An unexpired item with the flag set, as the stale one has, outranks every score.
        cache.add(1001, new CacheItem(null, "preloaded", true, 0f, now, 1));
        assertEquals("preloaded", cache.get(1001).unitId);

        AdCacheEntry entry = new AdCacheEntry(null);
        BidAdapter.adCache.put(1002, entry);
        assertSame(entry, BidAdapter.getCachedAd(1002));
        // Aging the entry by 50 minutes makes getCachedAd return null, after which its cached
        // price reads 0 and the entry is gone from the map.
        entry.timestamp -= 3000000L;
        assertNull(BidAdapter.getCachedAd(1002));
        assertEquals(0, AdLoader.getCachedPrice(1002), 0);
        assertFalse(BidAdapter.adCache.containsKey(1002));
        // A placement that was never priced answers -1.
        assertEquals(-1, PriceCache.getPrice(1003), 0);
    }

    @Test
    public void aBidIsToldWinOrLossOnlyOnceARoundAndItsAdShowsOnlyWhenAsked() {
        // Bid requests now answer with price 2.
        FBAdBidRequest.setBidPrice(2);
        InterstitialAdapter bid = new InterstitialAdapter(app, 1002, "111", "111_x");
        bid.requestBid();
        // Idling lets the posted bid response arrive before any notice is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first notice of a round goes out: the loss is sent, and the later win and loss
        // are dropped until requestBid starts a new round.
        bid.notifyLoss();
        bid.notifyWin();
        bid.notifyLoss();
        assertEquals(List.of("loss 111_x"), FBAdBidResponse.notified);
        bid.requestBid();
        shadowOf(Looper.getMainLooper()).idle();
        bid.notifyWin();
        assertEquals(List.of("loss 111_x", "win 111_x"), FBAdBidResponse.notified);
        // After the win the bid's ad loads on the looper. isReady stays true across an idle until
        // showCached uses the ad, after which the cache entry is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdLoader.isReady(1002));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdLoader.isReady(1002));
        assertTrue(AdLoader.showCached(1002));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BidAdapter.getCachedAd(1002));
    }

    @Test
    public void aLoaderRequestsNoBidForAConfigWithoutABidAdapter() throws Exception {
        List<String> calls = new ArrayList<>();
        AdLoader loader = new AdLoader(app, false, 1002, List.of(
                new AdConfig(new JSONObject().put("network", "fb").put("adFormat", 1).put("unitId", "111_i")),
                new AdConfig(new JSONObject().put("network", "am").put("adFormat", 1).put("unitId", "am_i"))));
        // A dynamic proxy records the name of each listener method called on it and returns null.
        loader.setListener((BidListener) Proxy.newProxyInstance(BidListener.class.getClassLoader(),
                new Class<?>[]{BidListener.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        // The only callback expected from loading both configs is onLoadFailed.
        loader.loadAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onLoadFailed"), calls);
    }

    @Test
    public void theSourceReturnIsStoredShiftedAndTheLegacyKeyMigrated() throws Exception {
        BasePrefs prefs = BasePrefs.getInstance(app);
        // Reads the raw SharedPreferences behind BasePrefs to see what is actually stored.
        SharedPreferences stored = (SharedPreferences) field(BasePrefs.class, "prefs").get(prefs);
        prefs.saveSourceReturn("utm_source=fb&c=1");
        // The value under SR_FR_SV must not be the plain URL-encoded form, yet reading it back
        // gives the original text.
        assertNotEquals("utm_source%3Dfb%26c%3D1", stored.getString("SR_FR_SV", ""));
        assertEquals("utm_source=fb&c=1", prefs.getSourceReturnFromServer());

        // A value under the legacy key is returned and the key removed on that first read, so the
        // second read must find it under the new key.
        stored.edit().putString("SOURCE_RETURN_FROM_SERVER", "legacy").commit();
        assertEquals("legacy", prefs.getSourceReturnFromServer());
        assertFalse(stored.contains("SOURCE_RETURN_FROM_SERVER"));
        assertEquals("legacy", prefs.getSourceReturnFromServer());
    }

    @Test
    public void networkAccessNeedsInternetAndIsAssumedWithoutNetworkStateAndMobileDataNeedsNoPhoneState() {
        // An active mobile network with READ_PHONE_STATE denied reports the type as other, and
        // access still counts as available.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals("other", DeviceUtils.getNetworkType(app));
        assertTrue(DeviceUtils.hasNetworkAccess(app));
        // Without INTERNET there is no access, and the bridge then reports the rewarded ad as not
        // loaded.
        shadowOf(app).denyPermissions(Manifest.permission.INTERNET);
        assertFalse(DeviceUtils.hasNetworkAccess(app));
        assertFalse(UnityAndroidBridge.isRewardedVideoAdLoaded(activity, 5));
    }

    @Test
    public void aNullActivityGivenToTheBridgeDoesNothing() {
        // Each bridge call with a null activity must return without throwing, and the queries
        // answer false.
        UnityAndroidBridge.loadRewardedVideoAd(null, 5);
        UnityAndroidBridge.showInterstitialAd(null);
        UnityAndroidBridge.logLaunch(null);
        assertFalse(UnityAndroidBridge.isRewardedVideoAdLoaded(null, 5));
        assertFalse(UnityAndroidBridge.isInterstitialAdLoaded(null));
    }
}
