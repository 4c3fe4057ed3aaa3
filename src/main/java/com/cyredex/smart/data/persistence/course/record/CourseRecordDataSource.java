/*
 * Contract for storing course records and reading them back, either all of them or those of one
 * resource type.
 */
package com.cyredex.smart.data.persistence.course.record;

import com.cyredex.smart.data.persistence.course.history.CourseResourceType;

import java.util.List;

/**
 * 类描述：中间层定义获取课程记录的方法的接口 <p>
 */

public interface CourseRecordDataSource {

    void insert(CourseRecord record);
    List<CourseRecord> getAllCourseRecord();
    List<CourseRecord> getAllCourseRecord(@CourseResourceType int videoType);
}
