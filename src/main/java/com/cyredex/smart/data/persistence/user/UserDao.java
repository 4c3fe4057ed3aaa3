/*
 * Room DAO for the user table, with the implementation supplied by Room from these annotations.
 * Inserts use REPLACE, so a conflicting row is overwritten. getUserList reads once, while getUsers
 * emits again whenever the user table changes.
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
public interface UserDao {

    /**
     * Room returns null when no user has this id.
     */
    @Query("SELECT * FROM user WHERE id = :userId")
    User getUser(long userId);

    @Query("SELECT * FROM user")
    List<User> getUserList();

    @Query("SELECT * FROM user")
    Flowable<List<User>> getUsers();

    @Query("SELECT id FROM user")
    List<Integer> getIds();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(List<User> users);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    @Update
    void updateUser(User user);

    @Delete
    void delete(User user);

    @Query("DELETE FROM user")
    void deleteAll();

}
