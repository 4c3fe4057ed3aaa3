/*
 * Declares Room access to group_user, whose rows are scoped to a group by familyId: writes replace
 * on conflict, deletes can clear the whole table, one group or chosen members of it, and the
 * Flowable reads re-emit whenever the table changes.
 */
package com.cyredex.smart.data.im.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cyredex.smart.data.im.db.model.GroupUser;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface GroupUserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupUsers(List<GroupUser> groupUserList);

    @Update
    void updateGroupUser(GroupUser groupUser);

    @Query("DELETE FROM group_user")
    void deleteAllGroupUsers();

    @Query("DELETE FROM group_user where familyId=:groupId")
    void deleteGroupUsers(long groupId);

    /**
     * Room expands memberIdList into one bind placeholder per element inside the IN clause.
     */
    @Query("DELETE FROM group_user where familyId=:groupId and userId in (:memberIdList)")
    void deleteGroupUsers(String groupId, List<String> memberIdList);

    @Query("SELECT * FROM group_user where familyId=:groupId ")
    Flowable<List<GroupUser>> getGroupUsers(long groupId);

    @Query("SELECT * FROM group_user where familyId=:groupId and userId=:userId")
    GroupUser getGroupUser(long groupId, long userId);

    /**
     * Returns every member of the group except the given user.
     */
    @Query("SELECT * FROM group_user where familyId=:groupId and userId!=:userId")
    Flowable<List<GroupUser>> getOtherGroupUsersByUserId(long groupId, long userId);
}
