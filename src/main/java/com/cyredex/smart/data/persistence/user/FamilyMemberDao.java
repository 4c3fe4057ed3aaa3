/*
 * Room queries for the family_member table. Inserts replace any row with the same primary key,
 * maxSyncKey reports the highest stored syncKey, and getFamilyName reads the label from a row
 * whose familyId equals its own userId.
 */
package com.cyredex.smart.data.persistence.user;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface FamilyMemberDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFamilyMembers(List<FamilyMember> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFamilyMember(FamilyMember member);

    @Update
    void updateFamilyMembers(FamilyMember familyMember);

    @Delete
    void delete(FamilyMember familyMember);

    @Query("DELETE FROM family_member")
    void deleteAll();


    @Query("SELECT id FROM family_member")
    List<Integer> getIds();


    @Query("SELECT max(syncKey) FROM family_member")
    long maxSyncKey();


    @Query("SELECT * FROM family_member WHERE userId = :userId")
    FamilyMember getFamilyMember(long userId);

    /**
     * Leaves out two userIds. For example, with familyId 5 and filterUserId 9 it returns every row
     * except those with userId 5 or 9, and the Flowable re-emits when the table changes.
     */
    @Query("SELECT * FROM family_member WHERE userId != :familyId AND userId != :filterUserId")
    Flowable<List<FamilyMember>> getFamilyMembers(long familyId, long filterUserId);



    @Query("SELECT familyId FROM family_member WHERE userId = :userId")
    long getFamilyId(long userId);

    /**
     * Returns a single value, so if several rows satisfy familyId = userId, only the first row the
     * query returns is used.
     */
    @Query("SELECT label FROM family_member WHERE familyId = userId")
    String getFamilyName();

    @Query("SELECT * FROM family_member")
    Flowable<List<FamilyMember>> getFamilyMembers();


}
