/*
 * Immutable event carrying the id of a newly bound device, fixed at construction.
 */
package com.cyredex.smart.module.esp;

/**
 * RxBus 事件：设备绑定成功，带新设备的 id。
 */
public class BindDeviceEvent {

    private final long deviceId;

    public BindDeviceEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
