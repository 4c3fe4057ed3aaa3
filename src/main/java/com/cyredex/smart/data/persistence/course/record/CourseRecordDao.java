/*
 * Room DAO for the course_record table: inserts one record, lists all records, or lists the
 * records of a single resource type.
 */
package com.cyredex.smart.data.persistence.course.record;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.cyredex.smart.data.persistence.course.history.CourseResourceType;

import java.util.List;

/**
 * 类描述：房间的操作（游标数据库） <p>
 */
@Dao
public interface CourseRecordDao {

    /**
     * On a key conflict the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CourseRecord record);

    @Query("SELECT * FROM course_record ORDER BY sync")
    List<CourseRecord> findAllCourseRecord();


    /**
     * This filtered list puts the highest sync first, while the unfiltered list is in ascending
     * order.
     */
    @Query("SELECT * FROM course_record WHERE type =:videoType ORDER BY sync DESC")
    List<CourseRecord> findAllCourseRecord(@CourseResourceType int videoType);
}
