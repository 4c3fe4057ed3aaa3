/*
 * Request body carrying the id of the device to unbind.
 */
package com.cyredex.smart.data.request;

public class UnbindDeviceRequest {

    long deviceId;

    public UnbindDeviceRequest(long deviceId) {
        this.deviceId = deviceId;
    }
}
