/*
 * Room DAO for the vip table: the REPLACE insert overwrites any row with the same id, the delete
 * clears every user's row, and both reads select by user id.
 */
package com.cyredex.smart.data.persistence.vip;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

@Dao
public interface VipInfoDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVip(VipInfo VipInfo);

    @Query("DELETE FROM vip")
    void deleteAllVip();

    @Query("SELECT * FROM vip WHERE id = :userId")
    VipInfo getVipInfo(long userId);

    @Query("SELECT * FROM vip WHERE id = :userId")
    Flowable<VipInfo> vipInfo(long userId);


}
