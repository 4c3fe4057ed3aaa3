/*
 * Parcelable record of study progress on one resource: its album, category and resource ids,
 * resource type, name, status and time spent in milliseconds. writeToParcel and the Parcel
 * constructor must keep the same field order for an instance to round-trip. CREATOR rebuilds
 * instances from a Parcel through that constructor.
 */
package com.cyredex.smart.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.cyredex.smart.data.persistence.course.history.CourseResourceType;

public class StudyItem implements Parcelable {

    public static final String BUNDLE_STUDY_ITEM = "StudyItem";

    /**
     * 数据id
     */
    private long id;
    /**
     * 专辑id
     */
    private long albumId;
    /**
     * 主题id
     */
    private long categoryId;
    /**
     * 资源名称
     */
    private String resName;
    /**
     * 资源id
     */
    private long resId;
    /**
     * 学习时长（毫秒）
     */
    private long msec;
    /**
     * 资源类型
     */
    @CourseResourceType
    private int resType;
    /**
     * 0 未学 1 学习中 2 学完
     */
    @StudyStatus
    private int status;

    /**
     * IntDef lets lint flag ints other than 0, 1 and 2 wherever the annotation is applied; nothing
     * checks the value at run time.
     */
    @IntDef({StudyStatus.UN_STUDY, StudyStatus.STUDYING, StudyStatus.STUDY_END})
    public @interface StudyStatus {
        int UN_STUDY = 0;     // 未学习
        int STUDYING = 1;    // 学习中
        int STUDY_END = 2;      //学习完毕
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public StudyItem() {
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * Leaves categoryId and id at 0 and resName null.
     */
    public StudyItem(long albumId, long resId, @StudyStatus int status, @CourseResourceType int resType, long msec) {
        this.albumId = albumId;
        this.resId = resId;
        this.status = status;
        this.resType = resType;
        this.msec = msec;
    }

    public StudyItem(long categoryId, long albumId, long resId, @StudyStatus int status, @CourseResourceType int resType, long msec) {
        this.categoryId = categoryId;
        this.albumId = albumId;
        this.resId = resId;
        this.status = status;
        this.resType = resType;
        this.msec = msec;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }


    public int getStatus() {
        return status;
    }

    /**
     * The parameter is not annotated, so any int is accepted here, including values outside
     * StudyStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getMsec() {
        return msec;
    }

    public void setMsec(long time) {
        this.msec = time;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order albumId, resId, resName, categoryId, status, msec, resType, id must
        // match the reads in the Parcel constructor exactly; swapping two writes of the same type
        // would silently put values into the wrong fields.
        dest.writeLong(this.albumId);
        dest.writeLong(this.resId);
        dest.writeString(this.resName);
        dest.writeLong(this.categoryId);
        dest.writeInt(this.status);
        dest.writeLong(this.msec);
        dest.writeInt(this.resType);
        dest.writeLong(this.id);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a null resName comes back as
     * null because writeString and readString carry null.
     */
    protected StudyItem(Parcel in) {
        this.albumId = in.readLong();
        this.resId = in.readLong();
        this.resName = in.readString();
        this.categoryId = in.readLong();
        this.status = in.readInt();
        this.msec = in.readLong();
        this.resType = in.readInt();
        this.id = in.readLong();
    }

    public static final Parcelable.Creator<StudyItem> CREATOR = new Parcelable.Creator<StudyItem>() {
        @Override
        public StudyItem createFromParcel(Parcel source) {
            return new StudyItem(source);
        }

        @Override
        public StudyItem[] newArray(int size) {
            // Builds the typed array that Parcel needs; every entry starts as null.
            return new StudyItem[size];
        }
    };
}
