/*
 * Posted by DispatchTask when a shared-pool position's first ad is ready.
 */
package com.yz.ad.eventbus;

public class EventAdLoaded extends AdEvent {
    public EventAdLoaded(int placeId, String key) {
        super(placeId, key);
    }
}
