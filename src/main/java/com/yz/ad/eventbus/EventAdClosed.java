/*
 * Event for a closed ad, carrying its position and unit id.
 */
package com.yz.ad.eventbus;

public class EventAdClosed extends AdEvent {
    public EventAdClosed(int placeId, String key) {
        super(placeId, key);
    }
}
