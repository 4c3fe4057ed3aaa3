/*
 * Immutable value event: the device id is fixed at construction and can only be read back.
 */
package io.rong.bean;

/**
 * RxBus 事件：设备被移出家庭时发出，携带设备 id。
 */
public class RxEventRemove {
    private final long deviceId;

    public RxEventRemove(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
