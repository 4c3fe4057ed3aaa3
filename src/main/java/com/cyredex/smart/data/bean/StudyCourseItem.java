/*
 * Response model for one course in the studied-courses list, with its lesson count and how much of
 * it has been studied.
 */
package com.cyredex.smart.data.bean;

/**
 * 已学习课程列表中的一门课程。
 */
public class StudyCourseItem {
    private long id;
    private String name;
    private String intro;
    private int studied;
    private int lesson_count;
}
