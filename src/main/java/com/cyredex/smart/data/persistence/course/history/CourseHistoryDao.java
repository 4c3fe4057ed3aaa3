package com.cyredex.smart.data.persistence.course.history;

import androidx.room.Dao;

/**
 * 类描述：房间的操作（游标数据库） <p>
 */
@Dao
public interface CourseHistoryDao {
}
