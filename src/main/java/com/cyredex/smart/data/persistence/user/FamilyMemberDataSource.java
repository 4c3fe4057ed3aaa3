/*
 * Passes family-member calls straight through to the FamilyMemberDao given to the constructor.
 * Every method forwards its arguments unchanged and returns the DAO's result, with no caching,
 * threading or checks added. Transaction handling, and what a missing row returns (0 or null), are
 * therefore exactly the DAO's.
 */
package com.cyredex.smart.data.persistence.user;

import io.reactivex.Flowable;

import java.util.List;

public class FamilyMemberDataSource {

    private final FamilyMemberDao dao;

    public FamilyMemberDataSource(FamilyMemberDao dao) {
        this.dao = dao;
    }

    public void insertFamilyMember(FamilyMember member) {
        dao.insertFamilyMember(member);
    }

    public void insertFamilyMembers(List<FamilyMember> familyMembers) {
        dao.insertFamilyMembers(familyMembers);
    }

    public void updateFamilyMembers(FamilyMember member) {
        dao.updateFamilyMembers(member);
    }

    public List<Integer> getIds() {
        return dao.getIds();
    }

    /**
     * myId fills the DAO's selfId slot and selfId fills befriendId. Both are only excluded, so
     * swapping them gives the same rows.
     */
    public Flowable<List<FamilyMember>> getFamilyMembers(long myId, long selfId) {
        return dao.getFamilyMembers(myId, selfId);
    }

    public Flowable<List<FamilyMember>> getFamilyMembers() {
        return dao.getFamilyMembers();
    }

    public long getFamilyId(long selfId) {
        return dao.getFamilyId(selfId);
    }

    public FamilyMember getFamilyMember(long selfId) {
        return dao.getFamilyMember(selfId);
    }

    public String getFamilyName() {
        return dao.getFamilyName();
    }

    public void delete(FamilyMember member){
        dao.delete(member);
    }

    public void deleteAll(){
        dao.deleteAll();
    }
    /**
     * Exposes the DAO's maxSyncKey under a different name; an empty table still yields the DAO's
     * single-row max result.
     */
    public long getMaxSyncKey(){
        return dao.maxSyncKey();
    }
}
