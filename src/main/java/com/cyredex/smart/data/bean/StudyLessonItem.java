/*
 * Response model shared by the two study-record lists; which id fields carry meaning depends on
 * the list it came from, as the class comment describes. Only getters are exposed, so values
 * arrive through deserialization.
 */
package com.cyredex.smart.data.bean;

/**
 * 学习记录的一项：学习中列表是课时（albumId/resId 指向课程与课时），已学完列表是课程（id 即课程 id）。
 */
public class StudyLessonItem {

    private long id;
    private String name;
    private String intro;
    private String cover;
    /**
     * Set only for items from the in-progress list, where it points to the course.
     */
    private long albumId;
    private String albumName;
    /**
     * Set only for items from the in-progress list, where it points to the lesson within the
     * course given by albumId.
     */
    private long resId;
    private String resName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }
}
