/*
 * Lazy singleton over the private "ADSTRATEGY" preferences file, holding the install time under
 * "INSTALL_TIME", where 0 means unset. StartupManager.recordInstallTime writes it.
 */
package com.yz.device;

import android.content.Context;
import android.content.SharedPreferences;

public class StrategyPrefs {
    private static StrategyPrefs instance;

    private Context context;

    private StrategyPrefs(Context context) {
        this.context = context;
    }

    public static StrategyPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyPrefs(context);
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        // The file is looked up on each access rather than held; Android returns the same
        // SharedPreferences object for a given name, so reads see earlier applies.
        return context.getSharedPreferences("ADSTRATEGY", Context.MODE_PRIVATE);
    }

    public void setInstallTime(long installTime) {
        getPrefs().edit().putLong("INSTALL_TIME", installTime).apply();
    }

    public long getInstallTime() {
        return getPrefs().getLong("INSTALL_TIME", 0);
    }
}
