/*
 * Describes one lesson of a course as a Parcelable value: ids, name, resource type, length in
 * seconds, play count, study state and audition flag. The type checks compare against
 * CourseResourceType, and the address getters pass the stored ids to SmartApiHelper. toMusic turns
 * the lesson into a Music flagged as a course item, so the player treats it like any other audio.
 * The Parcel constructor and writeToParcel must handle the fields in the same sequence.
 */
package com.cyredex.smart.data.persistence.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyredex.smart.data.persistence.course.history.CourseResourceType;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

/**
 * 类描述：课程下的课时 <p>
 */
public class Lesson implements Parcelable {

    private long id;
    private long courseId;
    private long categoryId;
    private String name;
    @CourseResourceType
    private int type;
    /**
     * 时长（秒）
     */
    private long duration;
    private int playCount;
    /**
     * 学习状态，0：未学，1、2：已学
     */
    private int studied;
    /**
     * 1：可免费试听/试看
     */
    private int audition;

    public Lesson() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getStudied() {
        return studied;
    }

    public void setStudied(int studied) {
        this.studied = studied;
    }

    public int getAudition() {
        return audition;
    }

    public void setAudition(int audition) {
        this.audition = audition;
    }

    /**
     * True only when audition is exactly 1; 0 and every other value mean no free preview.
     */
    public boolean canAudition() {
        return audition == 1;
    }

    public boolean isVideo() {
        return type == CourseResourceType.VIDEO;
    }

    public boolean isAudio() {
        return type == CourseResourceType.AUDIO;
    }

    /**
     * Built from both courseId and id, so a lesson whose courseId was never set asks for an
     * address under course 0.
     */
    public String getAudioUrl() {
        return SmartApiHelper.getLessonPlayUrl(courseId, id);
    }

    public String getAudioCover() {
        return SmartApiHelper.getLessonCover(id);
    }

    /**
     * Only isVideo decides the branch: audio and any other type code all get the media
     * introduction address.
     */
    public String getIntroductionUrl() {
        return isVideo() ? SmartApiHelper.getLessonIntroductionForVideo(id)
                : SmartApiHelper.getLessonIntroductionForMedia(id);
    }

    /**
     * 转成可交给播放器的课程音频，专辑即所属课程
     */
    public Music toMusic(Course course) {
        // The course argument only supplies albumName; passing null leaves albumName null while
        // every other field is still copied from the lesson.
        Music music = new Music();
        music.setId(id);
        music.setAlbumId(courseId);
        music.setCategoryId(categoryId);
        music.setName(name);
        music.setAlbumName(course != null ? course.getName() : null);
        // Narrows the long seconds to Music's int field; for example 185 stays 185.
        music.setDuration((int) duration);
        music.setPlayCount(playCount);
        // With this flag set, Music.playUrl builds the lesson play address from albumId, which
        // here holds the course id, and id.
        music.setCourse(true);
        return music;
    }

    /**
     * Each read consumes the next value of its own width, so a field added here needs the same
     * position in writeToParcel; reading type before name, for example, would misread every later
     * value.
     */
    protected Lesson(Parcel in) {
        id = in.readLong();
        courseId = in.readLong();
        categoryId = in.readLong();
        name = in.readString();
        type = in.readInt();
        duration = in.readLong();
        playCount = in.readInt();
        studied = in.readInt();
        audition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Lesson(Parcel) 一致
        dest.writeLong(id);
        dest.writeLong(courseId);
        dest.writeLong(categoryId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeLong(duration);
        dest.writeInt(playCount);
        dest.writeInt(studied);
        dest.writeInt(audition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild Lesson objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
