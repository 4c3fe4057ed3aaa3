/*
 * Immutable holder of one device id, set in the constructor and read through getDeviceId.
 */
package com.cyredex.smart.module.esp;

/**
 * RxBus 事件：服务器推送设备配网成功（命令 503/504），带设备 id。
 */
public class EspSuccessEvent {

    private final long deviceId;

    public EspSuccessEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
