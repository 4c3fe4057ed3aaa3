/*
 * Implements CourseRecordDataSource by passing each call unchanged to the CourseRecordDao it is
 * constructed with.
 */
package com.cyredex.smart.data.persistence.course.record;

import java.util.List;

/**
 * 本地数据库的课程记录 数据管理员
 */

public class LocalCourseRecordDataSource implements CourseRecordDataSource {

    private CourseRecordDao dao;

    public LocalCourseRecordDataSource(CourseRecordDao dao) {
        this.dao = dao;
    }

    @Override
    public void insert(CourseRecord record) {
        dao.insert(record);
    }

    @Override
    public List<CourseRecord> getAllCourseRecord() {
        return dao.findAllCourseRecord();
    }

    @Override
    public List<CourseRecord> getAllCourseRecord(int videoType) {
        // Ordering and filtering come entirely from the DAO query, which lists the highest sync
        // first.
        return dao.findAllCourseRecord(videoType);
    }

}
