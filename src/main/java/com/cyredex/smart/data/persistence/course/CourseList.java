/*
 * Holds one page of courses as a list that starts empty, so getAlbums yields null only after
 * setAlbums is given null.
 */
package com.cyredex.smart.data.persistence.course;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分页结果
 */
public class CourseList {

    private List<Course> albums = new ArrayList<>();

    public List<Course> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Course> albums) {
        this.albums = albums;
    }
}
