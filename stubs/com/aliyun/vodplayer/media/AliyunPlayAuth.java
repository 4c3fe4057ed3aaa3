/* Stand-in for the Aliyun VOD player SDK's AliyunPlayAuth (not served by any registry): a VOD cloud
   video id with its play-auth text and title. */
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;
    private final String title;

    private AliyunPlayAuth(String vid, String playAuth, String title) {
        this.vid = vid;
        this.playAuth = playAuth;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    /** Whether only the requested quality may be played; none is requested here. */
    public boolean isForceQuality() {
        return false;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String title;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth, title);
        }
    }
}
