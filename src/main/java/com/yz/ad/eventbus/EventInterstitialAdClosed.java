/*
 * Event for a closed interstitial, carrying its position and unit id.
 */
package com.yz.ad.eventbus;

public class EventInterstitialAdClosed extends AdEvent {
    public EventInterstitialAdClosed(int placeId, String key) {
        super(placeId, key);
    }
}
