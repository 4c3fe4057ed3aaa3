/*
 * Pairs a family id with a nickname, both set only through the constructor.
 */
package com.cyredex.smart.data.im.modle;

public class RequestUpdateFamily {
    long familyId;
    String nickname;

    public RequestUpdateFamily(long familyId, String nickname) {
        this.familyId = familyId;
        this.nickname = nickname;
    }
}
