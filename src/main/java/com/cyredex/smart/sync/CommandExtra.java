/*
 * Carries the parameters of a CommandBean; with no setters or constructor, a field the source
 * leaves unset stays 0, or null for familyName, so a zero cannot be told apart from an absent
 * value.
 */
package com.cyredex.smart.sync;

/**
 * 命令参数；每条命令只用其中几项。
 */
public class CommandExtra {

    private long deviceId;
    private long albumId;
    private long musicId;
    private int status;
    private String familyName;

    public long getDeviceId() {
        return deviceId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getMusicId() {
        return musicId;
    }

    public int getStatus() {
        return status;
    }

    public String getFamilyName() {
        return familyName;
    }
}
