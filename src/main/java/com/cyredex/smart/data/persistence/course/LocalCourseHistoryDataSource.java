package com.cyredex.smart.data.persistence.course;

import com.cyredex.smart.data.persistence.course.history.CourseHistoryDataSource;

/**
 * 本地数据库的课程历史记录 数据管理员
 *
 */

public class LocalCourseHistoryDataSource implements CourseHistoryDataSource {
}
