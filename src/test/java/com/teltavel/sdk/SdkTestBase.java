/*
 * Base for every test here. Before each test it takes the application Robolectric built, grants
 * INTERNET, starts the replacement server and builds an Activity. After each test it stops the
 * server and resets the static state that would otherwise carry from one test into the next.
 * Subclasses share four helpers: field for reflective access, waitFor to poll while running the
 * main looper, serverGot to search recorded requests, and runScheduledJobs to start the jobs that
 * setup queued. The adConfig system property picks the file the server serves.
 */
package com.teltavel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Looper;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.facebook.bidding.FBAdBidRequest;
import com.facebook.bidding.FBAdBidResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;
import com.yz.ad.core.AdCache;
import com.yz.ad.loader.AdLoader;
import com.yz.ad.network.BidAdapter;
import com.yz.ad.network.PriceCache;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;
import com.yz.device.BasePrefs;
import com.yz.device.StrategyPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import lib.core.tracker.EventLogger;
import replacement.ReplacementServer;
import sdk.init.report.InitReporter;

/**
 * The hosts of every test: Robolectric creates YZApplication from the manifest, the replacement
 * server plays the maker's servers, and an Activity stands where Unity's would. The process-wide
 * state that one test leaves is cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected Application app;
    protected Activity activity;
    protected ReplacementServer server;

    @Before
    public void startHosts() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted afresh for each test, since a test may deny it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        server = new ReplacementServer(app.getString(R.string.api_business_url),
                new File(System.getProperty("adConfig", "src/test/resources/ad-config.json")));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearProcessState() throws Exception {
        server.stop();
        EventBus.getDefault().unregister(app);
        // Placements 5, 1001 and 1002 are the keys the tests fill. Items are removed one at a time
        // until get finds none, and each price goes back to -1, the value for never priced.
        for (int key : new int[]{5, 1001, 1002}) {
            while (AdCache.getInstance().get(key) != null) {
                AdCache.getInstance().remove(key, AdCache.getInstance().get(key));
            }
            PriceCache.putPrice(key, -1);
        }
        BidAdapter.adCache.clear();
        ((SharedPreferences) field(BasePrefs.class, "prefs").get(BasePrefs.getInstance(app))).edit().clear().commit();
        StrategyPrefs.getInstance(app).getPrefs().edit().clear().commit();
        BaseLib.mBaseLib = null;
        // Restores debug mode off and the nova_log tag, which the debug-mode test changes.
        new BaseConfig().setDebugMode(false).setLogTag("nova_log");
        // The initialized flag is private and static, so it is reset by reflection with a null
        // target.
        field(AudienceNetworkAds.class, "initialized").set(null, false);
        // -1 restores the no-bid answer.
        FBAdBidRequest.setBidPrice(-1);
        AppLinkData.setDeferredLink(null);
        UnityPlayer.messages.clear();
        EventLogger.sent.clear();
        FirebaseAnalytics.logged.clear();
        InitReporter.reports.clear();
        FBAdBidResponse.notified.clear();
        AdSettings.testDevices.clear();
    }

    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones, and
        // throws NoSuchFieldException otherwise.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, as Android would, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass idles the main looper and then checks the condition. Between passes it sleeps
        // 20 ms so background threads can progress, and after 20 seconds the assertion fails with
        // timed out.
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    protected boolean serverGot(String path, String text) {
        // Requests are recorded as text starting with the path; an empty text matches any request
        // on that path.
        return server.requests.stream().anyMatch(r -> r.startsWith(path) && r.contains(text));
    }

    /** Runs the jobs that setup scheduled, as Android would, and waits for the ad config. */
    protected void runScheduledJobs() throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Each pending job's service class is built and started by hand, with null passed
            // where the job parameters would go.
            Class<?> service = Class.forName(job.getService().getClassName());
            ((JobService) Robolectric.buildService((Class) service).create().get()).onStartJob(null);
        }
        // Done once placements 1001 and 1002 both have a loaded ad.
        waitFor(() -> AdLoader.findLoadedAd(app, 1001) != null && AdLoader.findLoadedAd(app, 1002) != null);
    }
}
