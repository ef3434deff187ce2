/*
 * Listener that AdController attaches to the waterfall dispatcher in autoShow rounds. A ready ad
 * priced above the bid adapter's price sends a loss to the bid. A cached ad or an error marks the
 * controller loaded and triggers tryShow for the win or loss decision. onAdSuccess is forwarded to
 * the controller's listener; the other callbacks are ignored.
 */
package com.yz.ad.loader2;

import com.yz.ad.adapter.AdAdapter;
import com.yz.ad.cache.CachedAd;
import com.yz.ad.listener.InterstitialListener;

import org.json.JSONObject;

class DispatchListener implements InterstitialListener {

    final boolean autoShow;
    final AdController controller;

    DispatchListener(AdController controller, boolean autoShow) {
        this.controller = controller;
        this.autoShow = autoShow;
    }

    @Override
    public void onAdFailure(AdAdapter adapter, int errorCode, JSONObject json) {

    }

    @Override
    public void onAdReady(AdAdapter adapter) {
        AdController.logDebug("20009 k:" + adapter.config.getPlacementId());

        // Example: a waterfall ad priced 1.5 against a bid adapter price of 1.0 reports a loss;
        // equal prices report nothing.
        if (adapter != null && adapter.config != null && controller.adLoader != null
                && adapter.config.getPrice() > controller.adLoader.getAdapterPrice()) {
            controller.notifyBidResult(false);
        }
    }

    @Override
    public void onAdEvent(int position, String eventType, String eventData) {
    }

    @Override
    public void onAdSuccess(AdAdapter adapter) {
        if (controller.listener != null) {
            controller.listener.onAdSuccess(adapter);
        }
    }

    @Override
    public void onAdRequested(AdAdapter adapter) {
    }

    @Override
    public void onRewardEarned() {
    }

    @Override
    public void onRewardClosed() {
    }

    @Override
    public void onAdCached(CachedAd ad) {
        // Both a cached ad and an error mark the waterfall as loaded, so tryShow can still decide
        // when the waterfall fails.
        controller.loaded = true;
        if (autoShow) {
            controller.tryShow();
        }
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdError(int errorCode) {
        controller.loaded = true;
        if (autoShow) {
            controller.tryShow();
        }
    }
}
