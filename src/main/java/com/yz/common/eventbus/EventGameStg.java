package com.yz.common.eventbus;

/**
 * Posted when the game-start tasks begin.
 */
public class EventGameStg {
}
