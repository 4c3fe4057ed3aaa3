/*
 * Request body carrying the device id whose picture is requested.
 */
package com.cyredex.smart.data.request;

public class GetPictureRequest {
    public long deviceId;

    public GetPictureRequest(long deviceId) {
        this.deviceId = deviceId;
    }
}
