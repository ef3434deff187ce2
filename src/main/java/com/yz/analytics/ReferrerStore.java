/*
 * A callback for the referrer send that keeps the referrer under INSTALL_REFERRER until a send
 * succeeds.
 */
package com.yz.analytics;

import android.content.SharedPreferences;

final class ReferrerStore implements AnalyticsEvents.SendCallback {

    final SharedPreferences preferences;

    final String referrer;

    ReferrerStore(SharedPreferences preferences, String referrer) {
        this.preferences = preferences;
        this.referrer = referrer;
    }

    @Override
    public void onSuccess() {
        // Removing the key on success stops sendReferrer from resending it later.
        preferences.edit().remove("INSTALL_REFERRER").apply();
    }

    @Override
    public void onFailure() {
        // This runs on the EventSendTask thread, and apply writes the value asynchronously.
        preferences.edit().putString("INSTALL_REFERRER", referrer).apply();
    }
}
