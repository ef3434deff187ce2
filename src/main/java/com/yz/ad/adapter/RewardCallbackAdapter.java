/*
 * Forwards reward and close events from an AdmobRewardedCache to the dispatcher's listener and, in
 * load mode 1000, to the event bus. It reaches the adapter through the owning
 * AdmobRewardLoadCallback. The listener is told only when it is an InterstitialListener. The bus
 * events carry AdController.shownPosition and the unit id.
 */
package com.yz.ad.adapter;

import com.yz.ad.loader2.AdController;
import com.yz.ad.cache.AdmobRewardedCache;
import com.yz.ad.listener.InterstitialListener;
import com.yz.ad.eventbus.EventAdClosed;
import com.yz.ad.eventbus.EventAdRewarded;

import de.greenrobot.event.EventBus;

class RewardCallbackAdapter implements AdmobRewardedCache.RewardCallback {

    final AdmobRewardLoadCallback owner;

    RewardCallbackAdapter(AdmobRewardLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRewarded() {
        owner.adapter.logEvent("10004");

        // The manager null check guards both the listener lookup here and the mode check below.
        if(owner.adapter.manager != null && owner.adapter.manager.getListener() != null) {
            if (owner.adapter.manager.getListener() instanceof InterstitialListener) {
                ((InterstitialListener) owner.adapter.manager.getListener()).onRewardEarned();
            }
        }

        // Only mode 1000 posts EventAdRewarded; in other modes the listener is the only one told.
        if(owner.adapter.manager != null && owner.adapter.manager.loadMode == 1000){
            EventBus.getDefault().post(new EventAdRewarded(AdController.shownPosition, owner.adapter.config.getUnitId()));
        }
    }

    @Override
    public void onRewardedAdClosed() {
        owner.adapter.logEvent("10003");

        if(owner.adapter.manager != null && owner.adapter.manager.getListener() != null) {
            if (owner.adapter.manager.getListener() instanceof InterstitialListener) {
                ((InterstitialListener) owner.adapter.manager.getListener()).onRewardClosed();
            }
        }

        if(owner.adapter.manager != null && owner.adapter.manager.loadMode == 1000){
            EventBus.getDefault().post(new EventAdClosed(AdController.shownPosition, owner.adapter.config.getUnitId()));
        }
    }
}
