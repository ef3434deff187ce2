/*
 * Starts the library once per process. getInstance builds a singleton bound to the application
 * context and, on first creation only, begins an advertising-ID lookup. setup stores the
 * BaseConfig and runs the startup sequence: collect device info, record the install version, start
 * two background services (as jobs on Android 8.0 and later), report init info, record the install
 * time, request Facebook deferred app-link data and initialize Facebook ads. DeferredLinkHandler
 * and DelayedStartTask read this object's context and call extractTargetUrl.
 */
package com.yz.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.facebook.applinks.AppLinkData;
import com.yz.ad.FacebookInitializer;
import com.yz.base.ptoes.MgBSS;
import com.yz.base.ptoes.MgBSSJbS;
import com.yz.base.ptoes.SynSS;
import com.yz.base.ptoes.SynSSJbS;
import com.yz.device.BasePrefs;
import com.yz.device.DeviceInfo;
import com.yz.device.DeviceUtils;

import java.util.Locale;

import sdk.init.report.InitReporter;

public class BaseLib {

    public static BaseLib mBaseLib;
    Context context;

    private BaseConfig baseConfig;

    public BaseLib(Context context) {
        this.context = context;
    }

    private void recordInstallTime() {
        StartupManager.getInstance().recordInstallTime(this.context);
    }

    /**
     * Runs on each setup call; the install version and install time steps write only on the first
     * run because each checks for an existing value.
     */
    private void initialize() {
        DeviceInfo.collect(this.context);
        saveInstallVersion(false);
        startMgService();
        startSyncService();
        reportInitInfo();
        recordInstallTime();
        fetchDeferredLinks();

        FacebookInitializer.initialize(context);
    }

    private void fetchDeferredLinks() {
        // Asynchronous; DeferredLinkHandler is called later with the result, which may be null.
        AppLinkData.fetchDeferredAppLinkData(context, new DeferredLinkHandler(this));
        // Started at once and independent of the link fetch, so scheduling may happen before or
        // after the deferred link arrives.
        new Thread(new DelayedStartTask(this)).start();
    }

    private void startSyncService() {
        // From API 26, background startService calls can be refused, so the job-based starters are
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SynSSJbS.start(this.context);
        } else {
            Intent intent = new Intent(this.context, SynSS.class);
            this.context.startService(intent);
        }
    }

    private void startMgService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MgBSSJbS.start(this.context);
        } else {
            Intent intent = new Intent(this.context, MgBSS.class);
            this.context.startService(intent);
        }
    }

    /**
     * Only the application context is stored, so the singleton never holds the caller's Activity.
     */
    public static BaseLib getInstance(Context context) {
        if (mBaseLib == null) {
            DeviceUtils.requestAdId(context.getApplicationContext(), null);
            mBaseLib = new BaseLib(context.getApplicationContext());
        }
        return mBaseLib;
    }

    public BaseConfig getBaseConfig() {
        return this.baseConfig;
    }

    /**
     * getBaseConfig returns null until this runs.
     */
    public void setup(BaseConfig config) {
        this.baseConfig = config;

        initialize();
    }

    private void reportInitInfo() {
        try {
            int versionCode = DeviceUtils.getAppVersionCode(this.context);
            InitReporter.report(this.context, String.valueOf(versionCode), Locale.getDefault().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the first recorded version: once IVC exists, later upgrades leave it unchanged.
     * With highestVersion true, 0 is stored instead of the real code; the only call here passes
     * false.
     */
    private void saveInstallVersion(boolean highestVersion) {
        BasePrefs prefs = BasePrefs.getInstance(this.context);
        if (prefs.hasInstallVersion()) {
            return;
        }

        int versionCode = (highestVersion ? 0 : DeviceUtils.getAppVersionCode(this.context));
        prefs.setInstallVersionCode(versionCode);
    }

    /**
     * Returns "" when the data or its target URI is null, so the analytics event always gets a
     * non-null value.
     */
    String extractTargetUrl(AppLinkData appLinkData) {
        if (appLinkData != null) {
            Uri targetUri = appLinkData.getTargetUri();
            if (targetUri != null) {
                return targetUri.toString();
            }
        }
        return "";
    }
}
