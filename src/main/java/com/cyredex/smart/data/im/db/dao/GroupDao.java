/*
 * Declares Room access to group_info: a bulk insert that replaces on conflict, a single-row
 * update, a delete of every row, and reads that return either once or as a Flowable that re-emits
 * whenever the table changes.
 */
package com.cyredex.smart.data.im.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cyredex.smart.data.im.db.model.Group;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface GroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroups(List<Group> groupList);

    @Update
    void updateGroup(Group group);

    @Query("DELETE  FROM group_info")
    void deleteAllGroups();

    @Query("SELECT * FROM group_info")
    Flowable<List<Group>> getGroups();

    /**
     * The groupId argument is compared with the deviceId column, here and in getFlowableGroup.
     */
    @Query("SELECT * FROM group_info WHERE deviceId=:groupId")
    Group getGroup(long groupId);

    @Query("SELECT * FROM group_info WHERE deviceId=:groupId")
    Flowable<Group> getFlowableGroup(long groupId);

}
