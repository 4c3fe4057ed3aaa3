/*
 * Wraps a StudyCourseItem for a sectioned list: one constructor makes a header row holding a title
 * string, the other a content row holding the study item.
 */
package com.cyredex.smart.module.course.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cyredex.smart.data.bean.StudyCourseItem;

/**
 * 学习历史播放课程列表
 */

public class SectionCourseStudyHistoryLesson extends SectionEntity<StudyCourseItem> {

    public SectionCourseStudyHistoryLesson(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionCourseStudyHistoryLesson(StudyCourseItem studyCourseItem) {
        super(studyCourseItem);
    }
}
