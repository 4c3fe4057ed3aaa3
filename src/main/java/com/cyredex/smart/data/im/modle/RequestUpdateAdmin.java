/*
 * Holds a family id and a toUserId, both fixed by the constructor.
 */
package com.cyredex.smart.data.im.modle;

public class RequestUpdateAdmin {

    long familyId;
    long toUserId;

    public RequestUpdateAdmin(long familyId, long toUserId) {
        this.familyId = familyId;
        this.toUserId = toUserId;
    }
}
