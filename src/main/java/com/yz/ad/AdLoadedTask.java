/*
 * Runnable that posts an EventAdLoaded for its ad type, with an empty placement string, to the
 * default EventBus.
 */
package com.yz.ad;

import com.yz.ad.eventbus.EventAdLoaded;

import de.greenrobot.event.EventBus;

final class AdLoadedTask implements Runnable {

    final int adType;

    AdLoadedTask(int adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new EventAdLoaded(adType, ""));
    }
}
