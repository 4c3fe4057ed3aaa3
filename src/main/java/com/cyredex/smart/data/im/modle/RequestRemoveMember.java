/*
 * Holds a family id and a user id, both set once at construction.
 */
package com.cyredex.smart.data.im.modle;

public class RequestRemoveMember {

    long familyId;
    long userId;

    public RequestRemoveMember(long familyId, long userId) {
        this.familyId = familyId;
        this.userId = userId;
    }
}
