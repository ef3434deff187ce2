/*
 * Process-wide lazy singleton that records the first install time into StrategyPrefs and launches
 * GameStartTask on a background thread.
 */
package com.yz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yz.device.StrategyPrefs;

import java.util.concurrent.Executors;

public class StartupManager {
    public static StartupManager instance;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        if (instance == null)
            instance = new StartupManager();
        return instance;
    }

    /**
     * Writes only when StrategyPrefs holds 0, meaning unset. It then copies a positive legacy
     * "INSTALL_TIME" from the default shared preferences if there is one, otherwise the current
     * time. For example, an old value of 1000 is copied as is, while 0 or -3 is replaced by now.
     */
    public void recordInstallTime(Context context) {
        StrategyPrefs prefs = StrategyPrefs.getInstance(context);
        long installTime = prefs.getInstallTime();
        if (installTime == 0) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            long installTimeOld = defaultSharedPreferences.getLong("INSTALL_TIME", 0);
            if (installTimeOld <= 0) {
                prefs.setInstallTime(System.currentTimeMillis());
            } else {
                prefs.setInstallTime(installTimeOld);
            }
        }
    }

    public void startBackgroundTasks(Context context, boolean skipDelay) {
        // Each call creates a new cached thread pool, so calls never queue behind one another.
        Executors.newCachedThreadPool().execute(new GameStartTask(this, skipDelay, context));
    }
}
