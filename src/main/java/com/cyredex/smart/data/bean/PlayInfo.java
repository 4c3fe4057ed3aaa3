/*
 * Holds one video's playback data. The three mode checks tell the player which credential fields
 * apply, and showLabel maps quality codes to display names.
 */
package com.cyredex.smart.data.bean;

/**
 * 视频播放信息；playMode 决定播放器使用哪组字段：1 点播 STS（videoId、keyId、keySecret、token），
 * 2 播放凭证（videoId、playAuth），3 直接地址（playUrl）。
 */
public class PlayInfo {

    public static final int MODE_VID_STS = 1;
    public static final int MODE_AUTH = 2;
    public static final int MODE_URL = 3;

    private int playMode;
    private String title;
    private String cover;
    private String videoId;
    private String keyId;
    private String keySecret;
    private String token;
    private String playAuth;
    private String playUrl;

    /**
     * 清晰度代码对应的显示文字；未知的代码原样返回。
     */
    public static String showLabel(String quality) {
        // Null gives an empty string, so callers can display the result directly.
        if (quality == null) return "";
        switch (quality) {
            case "FD":
                return "流畅";
            case "LD":
                return "标清";
            case "SD":
                return "高清";
            case "HD":
                return "超清";
            case "OD":
                return "原画";
            default:
                // An unrecognised code such as "4K" is returned unchanged.
                return quality;
        }
    }

    /**
     * Exactly one of the three checks is true for modes 1 to 3. Any other playMode, such as 0 when
     * none was set, makes all three false.
     */
    public boolean isVidStsPlayMode() {
        return playMode == MODE_VID_STS;
    }

    public boolean isAuthPlayMode() {
        return playMode == MODE_AUTH;
    }

    public boolean isUrlPlayMode() {
        return playMode == MODE_URL;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter, which lets callers replace the title after the object is built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public String getToken() {
        return token;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
