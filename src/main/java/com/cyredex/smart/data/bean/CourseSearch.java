/*
 * One page of course results. isEmpty treats a null list the same as an empty one.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.data.persistence.course.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索的一页结果。
 */
public class CourseSearch {

    private List<Course> items = new ArrayList<>();

    public List<Course> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }
}
