/*
 * Request body carrying the sn string and a nickname, used to bind a device.
 */
package com.cyredex.smart.data.request;

public class BindDeviceRequest {

    String sn;
    String nickname;

    public BindDeviceRequest(String sn, String nickname) {
        this.sn = sn;
        this.nickname = nickname;
    }
}
