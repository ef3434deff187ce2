/*
 * Checks what application start leaves behind: install facts in BasePrefs and StrategyPrefs,
 * scheduled jobs, an init report and the deferred link. It also checks how StartupManager's
 * background tasks decide whether to fetch the business config. Jobs are started by hand through
 * runScheduledJobs, and server hits are polled with waitFor.
 */
package com.teltavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.net.Uri;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.teltavel.sdk.util.TeltavelSDKInitializeHelper;
import com.yz.SDKUtil;
import com.yz.analytics.AnalyticsEvents;
import com.yz.base.StartupManager;
import com.yz.device.BasePrefs;
import com.yz.device.StrategyPrefs;
import com.yz.net.ApiConfig;

import org.junit.Test;

import sdk.init.report.InitReporter;

public class AppStartTest extends SdkTestBase {

    @Test
    public void setupKeepsInstallFactsRunsItsJobsAndReportsTheDeferredLink() throws Exception {
        // Robolectric has already created the application from the manifest, so setup has run
        // before the test body starts.
        assertTrue(app instanceof YZApplication);
        BasePrefs prefs = BasePrefs.getInstance(app);
        long installTime = StrategyPrefs.getInstance(app).getInstallTime();
        assertEquals(1, prefs.getInstallVersionCode());
        assertTrue(installTime > 0);
        assertEquals(2, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        assertEquals(1, InitReporter.reports.size());
        assertTrue(AudienceNetworkAds.isInitialized(app));

        // Running initialize again must not overwrite the stored install version or time, but it
        // does store the deferred link found this time.
        prefs.setInstallVersionCode(7);
        AppLinkData.setDeferredLink(Uri.parse("royal://campaign/7"));
        TeltavelSDKInitializeHelper.initialize(app);
        assertEquals(7, prefs.getInstallVersionCode());
        assertEquals(installTime, StrategyPrefs.getInstance(app).getInstallTime());
        assertEquals("royal://campaign/7", prefs.getDeepLink());

        // The scheduled jobs send the active stat and the referrer, which here carries the
        // deferred link.
        runScheduledJobs();
        waitFor(() -> serverGot("/api/" + AnalyticsEvents.ACTIVE_EVENT, "agf="));
        waitFor(() -> serverGot("/api/" + AnalyticsEvents.REFERRER_EVENT, "refer=royal://campaign/7"));
        SDKUtil.onGamePause(null);
    }

    @Test
    public void gameStartFastPathFetchesOnlyWhenNothingIsStoredAndNoBusinessUrlSkipsTheFetch() throws Exception {
        String config = Uri.parse(ApiConfig.getApiBusinessUrl()).getPath();
        // The first call with true finds no stored config and fetches it. The second call with
        // true fetches nothing, and with an empty business URL the false call skips the fetch. One
        // request is expected after the half-second wait.
        StartupManager.getInstance().startBackgroundTasks(app, true);
        waitFor(() -> serverGot(config, ""));
        StartupManager.getInstance().startBackgroundTasks(app, true);
        ApiConfig.setApiBusinessUrl("");
        StartupManager.getInstance().startBackgroundTasks(app, false);
        Thread.sleep(500);
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith(config)).count());
    }

    @Test
    public void installTimeIsTakenFromTheLegacyDefaultPreferences() {
        // Emptying StrategyPrefs makes recordInstallTime fall back to INSTALL_TIME in the default
        // preferences.
        StrategyPrefs.getInstance(app).getPrefs().edit().clear().commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("INSTALL_TIME", 1234L).commit();
        StartupManager.getInstance().recordInstallTime(app);
        assertEquals(1234L, StrategyPrefs.getInstance(app).getInstallTime());
    }
}
