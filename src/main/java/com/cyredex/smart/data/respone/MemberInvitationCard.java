/*
 * Response data of SmartApi.getMemberInvitationCard. Nothing in the class sets the fields, so each
 * stays null unless filled from the response.
 */
package com.cyredex.smart.data.respone;

/**
 * 会员邀请卡，用于分享。
 */
public class MemberInvitationCard {

    private String title;
    private String describe;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
