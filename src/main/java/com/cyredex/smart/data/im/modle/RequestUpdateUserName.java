/*
 * Same shape as RequestUpdateFamily: a family id and a nickname, set at construction.
 */
package com.cyredex.smart.data.im.modle;

public class RequestUpdateUserName {
    long familyId;
    String nickname;

    public RequestUpdateUserName(long familyId, String nickname) {
        this.familyId = familyId;
        this.nickname = nickname;
    }
}
