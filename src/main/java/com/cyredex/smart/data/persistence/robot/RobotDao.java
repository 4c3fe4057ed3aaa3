/*
 * Room queries for the robots table, keyed by robotId: an insert that replaces, an in-place
 * battery update, and an observable lookup of one robot.
 */
package com.cyredex.smart.data.persistence.robot;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

@Dao
public interface RobotDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRobot(Robot robot);

    /**
     * Only the battery column of the matching row changes, and if no row has that robotId nothing
     * is written.
     */
    @Query("UPDATE robots SET battery = :battery WHERE robotId = :robotId")
    void updateBattery(long robotId, int battery);

    @Query("SELECT  * FROM robots WHERE robotId = :robotId ")
    Flowable<Robot> getRobotById(long robotId);


}
