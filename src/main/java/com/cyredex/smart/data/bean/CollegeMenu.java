/*
 * Read-only menu entry. Being Serializable, it can be passed in an Intent extra or a Bundle.
 */
package com.cyredex.smart.data.bean;

import java.io.Serializable;

/**
 * 学院分类菜单项。
 */
public class CollegeMenu implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
