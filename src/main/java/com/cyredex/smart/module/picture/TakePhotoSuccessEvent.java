/*
 * Immutable event carrying the id of the device that finished taking a photo.
 */
package com.cyredex.smart.module.picture;

/**
 * RxBus 事件：设备拍照完成（服务器命令 619），带设备 id。
 */
public class TakePhotoSuccessEvent {

    private final long deviceId;

    public TakePhotoSuccessEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
