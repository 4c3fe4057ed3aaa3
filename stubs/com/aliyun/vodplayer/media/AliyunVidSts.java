/* Stand-in for the Aliyun VOD player SDK's AliyunVidSts (not served by any registry): a VOD cloud
   video id with temporary access credentials and a title. */
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;
    private String title;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether only the requested quality may be played; none is requested here. */
    public boolean isForceQuality() {
        return false;
    }
}
