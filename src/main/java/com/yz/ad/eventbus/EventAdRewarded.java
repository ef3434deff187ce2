/*
 * Event for an earned reward, carrying its position and unit id.
 */
package com.yz.ad.eventbus;

public class EventAdRewarded extends AdEvent {
    public EventAdRewarded(int placeId, String key) {
        super(placeId, key);
    }
}
