/*
 * Response data of SmartApi.pushMessage; title and body stay null unless present.
 */
package com.cyredex.smart.data.respone;

/**
 * 公告；没有公告时服务器不返回 data。
 */
public class PushMessage {

    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
