/*
 * Room data access for call_info: getCall reads the row whose userId matches, and insertCall
 * writes one, replacing any conflicting row.
 */
package com.cyredex.smart.data.im.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyredex.smart.data.im.db.model.Call;

@Dao
public interface CallDao {

    @Query("SELECT * FROM call_info WHERE userId=:userId")
    Call getCall(long userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCall(Call call);
}
