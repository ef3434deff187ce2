/*
 * Exercises the analytics path from the Unity bridge and SDKUtil to the event logger, the Firebase
 * log and the replacement server, on the hosts that SdkTestBase starts and resets. Stats sent to
 * the server are checked by searching the recorded request lines for a path prefix and a fragment
 * of the query. In-process events are checked against the ordered lists that the logger and
 * Firebase keep. Tests that wait on network requests poll through waitFor, since those sends
 * finish off the test thread.
 */
package com.teltavel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavel.sdk.adbridge.UnityAndroidBridge;
import com.yz.SDKUtil;
import com.yz.analytics.AnalyticsEvents;
import com.yz.analytics.AnalyticsTracker;
import com.yz.base.BaseConfig;
import com.yz.base.BaseLib;
import com.yz.util.codec.ParamEncryptor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

import lib.core.tracker.EventLogger;
import replacement.ReplacementServer;

public class AnalyticsTest extends SdkTestBase {

    @Test
    public void logLaunchSendsTheLoginStatWithItsCommonParamsThenReachAndLogin() throws Exception {
        // Clearing first makes the asserted list hold only what this test sends, in order.
        EventLogger.sent.clear();
        // A last reach time of zero is far more than ten minutes ago, so the launch is expected to
        // log a reach before the login.
        AnalyticsTracker.lastReachTime = 0;
        UnityAndroidBridge.logLaunch(activity);
        String login = "/api/" + AnalyticsEvents.LOGIN_EVENT;
        waitFor(() -> serverGot(login, "agf="));
        // Takes the first recorded request on the login path and keeps everything after agf= as
        // the encoded common parameters.
        String agf = server.requests.stream().filter(r -> r.startsWith(login)).findFirst().get().split("agf=")[1];
        // The parameter is Base64 text whose decoded characters must be shifted by -7 before they
        // parse as JSON.
        JSONObject common = new JSONObject(ParamEncryptor.shift(new String(Base64.decode(agf, 0)), -7));
        assertEquals("1.10.22", common.getString("v"));
        assertEquals(0, common.getInt("gp"));
        // Reach is expected ahead of login in the logger's order.
        assertEquals(List.of("log reach", "log login"), EventLogger.sent);
    }

    @Test
    public void reachGoesOutAfterTenMinutesOrOnANewDay() {
        EventLogger.sent.clear();
        // One second ago is inside the ten-minute window, so the first login logs no reach; eleven
        // minutes ago is outside it, so the second login logs reach and then login.
        AnalyticsTracker.lastReachTime = System.currentTimeMillis() - 1000;
        SDKUtil.logLogin(app);
        AnalyticsTracker.lastReachTime = System.currentTimeMillis() - 11 * 60 * 1000;
        SDKUtil.logLogin(app);
        assertEquals(List.of("log login", "log reach", "log login"), EventLogger.sent);
        // Two times five minutes apart that straddle midnight must count as different days, which
        // is the other reason a reach goes out.
        assertFalse(AnalyticsTracker.isSameDay(new GregorianCalendar(2026, 0, 1, 23, 58).getTimeInMillis(),
                new GregorianCalendar(2026, 0, 2, 0, 3).getTimeInMillis()));
    }

    @Test
    public void eventsReachTheTrackerAndFirebase() {
        EventLogger.sent.clear();
        // The bridge's events reach the logger as category/action/label text, with the real-time
        // call recorded under its own prefix.
        UnityAndroidBridge.sendEvent(activity, "level", "win", "3");
        UnityAndroidBridge.sendRealTimeEvent(activity, "shop", "buy", "gem");
        assertEquals(List.of("event level/win/3", "realtime shop/buy/gem"), EventLogger.sent);

        // The conversion does not follow the JSON types: the quoted 5 is read back as an int and
        // the number 7 as a string.
        SDKUtil.sendFirebaseEvent(app, "level_up", "{\"value\":\"5\",\"level\":7}");
        Bundle params = FirebaseAnalytics.logged.get("level_up");
        assertEquals(5, params.getInt("value"));
        assertEquals("7", params.getString("level"));
        // Unparseable JSON still logs the event name, with a null bundle and no exception reaching
        // the caller.
        SDKUtil.sendFirebaseEvent(app, "broken", "{not json");
        assertTrue(FirebaseAnalytics.logged.containsKey("broken"));
        assertNull(FirebaseAnalytics.logged.get("broken"));
        Bundle bundle = new Bundle();
        // A Bundle argument is handed on as the same instance.
        SDKUtil.sendFirebaseEvent(app, "raw", bundle);
        assertSame(bundle, FirebaseAnalytics.logged.get("raw"));
    }

    @Test
    public void unitySetsDebugModeLogTagAndTestDevices() {
        // The tag given with debug mode becomes the application's log tag, and logMsg then writes
        // under it.
        UnityAndroidBridge.setSDKDebugMode(activity, true, "rd_tag");
        assertEquals("rd_tag", YZApplication.TAG);
        assertTrue(BaseConfig.isDebugMode());
        UnityAndroidBridge.logMsg(activity, "hello");
        assertEquals("hello", ShadowLog.getLogsForTag("rd_tag").get(0).msg);
        UnityAndroidBridge.setFBTestDevice(activity, "fb-device");
        assertEquals(List.of("fb-device"), AdSettings.testDevices);
        UnityAndroidBridge.setAdmobTestDevice(activity, "am-device");
        assertEquals("am-device", BaseLib.getInstance(app).getBaseConfig().getAdmobTestDevice());
    }

    @Test
    public void aReferrerAnsweredWithAnErrorOrNotAtAllIsKeptForTheNextTry() throws Exception {
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        // An error status leaves the referrer stored in the default preferences under
        // INSTALL_REFERRER.
        server.status = 500;
        AnalyticsEvents.sendReferrer(app, "utm_source=ad");
        waitFor(() -> "utm_source=ad".equals(defaults.getString("INSTALL_REFERRER", null)));
        // With the server stopped the send gets no answer, and the newer referrer replaces the
        // stored one.
        server.stop();
        AnalyticsEvents.sendReferrer(app, "utm_source=down");
        waitFor(() -> "utm_source=down".equals(defaults.getString("INSTALL_REFERRER", null)));

        // A fresh server answers again; an empty referrer argument makes the stored value be sent,
        // and a successful send removes the key.
        server = new ReplacementServer(app.getString(R.string.api_business_url), new File("src/test/resources/ad-config.json"));
        AnalyticsEvents.sendReferrer(app, "");
        waitFor(() -> serverGot("/api/" + AnalyticsEvents.REFERRER_EVENT, "refer=utm_source=down"));
        waitFor(() -> !defaults.contains("INSTALL_REFERRER"));
        AnalyticsEvents.sendActive(app);
        waitFor(() -> serverGot("/api/" + AnalyticsEvents.ACTIVE_EVENT, "agf="));
    }
}
