/*
 * Declares the writes and the id lookups for the user table, carried out by UserDao_Impl.
 */
package com.cyredex.smart.data.im.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyredex.smart.data.im.db.model.UserInfo;

import java.util.List;

@Dao
public interface UserDao {
    /**
     * REPLACE overwrites any stored row the new one clashes with on a unique column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertUser(UserInfo model);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertUserList(List<UserInfo> userInfoDaoModelList);

    /**
     * The LiveData form re-queries whenever the user table changes.
     */
    @Query("SELECT * FROM user WHERE id=:id")
    public LiveData<UserInfo> getUserById(String id);

    @Query("SELECT * FROM user WHERE id=:id")
    public UserInfo getUserByIdSync(String id);
}
