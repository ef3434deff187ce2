package com.yz.ad.eventbus;

/**
 * Base of the ad events on the EventBus: the position the ad was asked for and its unit id.
 */
public abstract class AdEvent {
    public final int mPlaceId;
    public final String mKey;

    AdEvent(int placeId, String key) {
        this.mPlaceId = placeId;
        this.mKey = key;
    }
}
