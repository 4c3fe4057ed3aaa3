/*
 * Response holder for one family sync batch: members, their user records and the sync key. Both
 * lists start empty rather than null, and the getters return the lists themselves, not copies.
 */
package com.cyredex.smart.data.source.remote;

import com.cyredex.smart.data.persistence.user.FamilyMember;
import com.cyredex.smart.data.persistence.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员及其用户资料；syncKey 为这批数据中最大的同步号，下次增量同步从它开始。
 */
public class FamilyInfo {
    private long syncKey;
    private List<FamilyMember> members = new ArrayList<>();
    private List<User> users = new ArrayList<>();

    public long getSyncKey() {
        return syncKey;
    }

    public List<FamilyMember> getMembers() {
        return members;
    }

    public List<User> getUsers() {
        return users;
    }
}
