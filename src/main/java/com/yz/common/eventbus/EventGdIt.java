package com.yz.common.eventbus;

/**
 * Posted once the ad id and tracking flag are stored.
 */
public class EventGdIt {
}
