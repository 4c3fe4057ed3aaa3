/*
 * Request body carrying a device id and an int named unsigned.
 */
package com.cyredex.smart.data.request;

public class TakePhotoRequest {

    public long deviceId;
    public int unsigned;

    public TakePhotoRequest(long id, int unsigned) {
        this.deviceId = id;
        this.unsigned = unsigned;
    }
}
