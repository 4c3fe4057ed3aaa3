/* Stand-in for the RongCloud-side event RxEventRemove (package io.rong.bean; not in the repo and not
   served by any registry): posted on the RxBus when a device is removed from the family, carrying
   the device id. Nothing in the repo subscribes to it yet. */
package io.rong.bean;

public class RxEventRemove {
    private final long deviceId;

    public RxEventRemove(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
