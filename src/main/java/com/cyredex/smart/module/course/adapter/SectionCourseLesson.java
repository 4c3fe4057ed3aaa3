/*
 * Wraps a Lesson for a sectioned list: one constructor makes a header row holding a title string,
 * the other a content row holding the lesson.
 */
package com.cyredex.smart.module.course.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.cyredex.smart.data.persistence.course.Lesson;

/**
 * 课程课次列表
 */

public class SectionCourseLesson extends SectionEntity<Lesson> {

    public SectionCourseLesson(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionCourseLesson(Lesson lesson) {
        super(lesson);
    }
}
