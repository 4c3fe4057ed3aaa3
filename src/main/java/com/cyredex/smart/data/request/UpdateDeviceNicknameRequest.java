/*
 * Request body carrying a device id and the new nickname for that device, both as public fields.
 */
package com.cyredex.smart.data.request;

public class UpdateDeviceNicknameRequest {

    public long deviceId;
    public String nickname;

    public UpdateDeviceNicknameRequest(long deviceId, String nickname) {
        this.deviceId = deviceId;
        this.nickname = nickname;
    }

}
