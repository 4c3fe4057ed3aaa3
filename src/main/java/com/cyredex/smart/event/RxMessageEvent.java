/*
 * Immutable event that carries one string event type, fixed when it is constructed.
 */
package com.cyredex.smart.event;

/**
 * RxBus 上的普通消息，只带一个事件类型。
 */
public class RxMessageEvent {

    private final String eventType;

    public RxMessageEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
