/*
 * Holds a list of study course items and a list of study lesson items, both starting empty.
 */
package com.cyredex.smart.data.persistence.course;

import com.cyredex.smart.data.bean.StudyCourseItem;
import com.cyredex.smart.data.bean.StudyLessonItem;

import java.util.ArrayList;
import java.util.List;

public class StudyCourse {
    private List<StudyCourseItem> courses = new ArrayList<>();
    private List<StudyLessonItem> lessons = new ArrayList<>();

    public List<StudyCourseItem> getCourses() {
        return courses;
    }

    public void setCourses(List<StudyCourseItem> courses) {
        this.courses = courses;
    }

    public List<StudyLessonItem> getLessons() {
        return lessons;
    }

    public void setLessons(List<StudyLessonItem> lessons) {
        this.lessons = lessons;
    }

    /**
     * Returns true only when both lists are empty; it throws NullPointerException if either list
     * was set to null.
     */
    public boolean isEmpty() {
        return courses.isEmpty() && lessons.isEmpty();
    }
}
