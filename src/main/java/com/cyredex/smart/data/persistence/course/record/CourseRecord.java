/*
 * Keeps one local study record per lesson in the course_record Room table, with the course id and
 * lesson id pair as the composite key. A second record for the same pair collides with the
 * existing row instead of becoming a new one, while other lessons of the same course get their own
 * rows. Course and lesson names are stored with the record so they can be shown without another
 * lookup, and the cover address is derived from courseId alone.
 */
package com.cyredex.smart.data.persistence.course.record;

import androidx.room.Entity;

import com.cyredex.smart.data.source.remote.SmartApiHelper;

/**
 * 类描述：课程学习记录，同一课程的每个课时一条 <p>
 */
@Entity(tableName = "course_record", primaryKeys = {"courseId", "lessonId"})
public class CourseRecord {

    private long courseId;
    private long lessonId;
    private String courseName;
    private String lessonName;
    private int type;
    private long sync;
    private long duration;
    private int playCount;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * 课程封面，按课程 id 取
     */
    public String getCover() {
        // Every record of the same course returns the same cover, because only courseId is passed.
        return SmartApiHelper.getCourseCover(courseId);
    }
}
