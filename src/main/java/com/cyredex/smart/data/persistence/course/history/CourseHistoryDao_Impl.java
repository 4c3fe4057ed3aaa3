/*
 * Implements the empty CourseHistoryDao; it keeps only the RoomDatabase it is given and defines no
 * queries.
 */
package com.cyredex.smart.data.persistence.course.history;

import androidx.room.RoomDatabase;

/**
 * 类描述：房间的操作（游标数据库） <p>
 */
@SuppressWarnings("unchecked")
public final class CourseHistoryDao_Impl implements CourseHistoryDao {
  private final RoomDatabase __db;


  public CourseHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

}
