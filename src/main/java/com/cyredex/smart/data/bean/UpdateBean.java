/*
 * Response model for the latest app version, with the name shown to users, the download address
 * and the release notes.
 */
package com.cyredex.smart.data.bean;

/**
 * 新版本信息；没有更新时服务器不返回 data。
 */
public class UpdateBean {
    /**
     * Not exposed through a getter.
     */
    private int versionCode;
    private String versionName;
    private String url;
    private String desc;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
