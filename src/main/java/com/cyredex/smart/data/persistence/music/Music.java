/*
 * Represents one playable audio item, either an album track or a course lesson, stored in the
 * musics Room table by id and passed between components as a Parcelable. The price fields
 * inherited from Fee go into the parcel first, followed by this class's own fields in declaration
 * order. isCourse chooses which SmartApiHelper play address playUrl builds. albumCover overrides
 * the id-based cover only when it holds an http address. isSameMusic treats two objects as the
 * same item only when both id and albumId match.
 */
package com.cyredex.smart.data.persistence.music;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import java.util.Locale;

/**
 * 单曲（专辑音频或课程课时），也是接口返回的音频对象
 */
@Entity(tableName = "musics")
public class Music extends Fee implements Parcelable {

    /**
     * Only id is the key, so saving a second Music with the same id targets the same row whatever
     * its albumId.
     */
    @PrimaryKey
    private long id;
    private long albumId;
    private long categoryId;
    private String name;
    private String intro;
    private int orderNum;
    private int size;
    /**
     * 时长（秒）
     */
    private int duration;
    private long syncKey;
    private String createTime;
    private String albumName;
    private int playCount;
    private int announcerId;
    private boolean isFavorite;
    /**
     * 课程课时，播放地址与普通音频不同
     */
    private boolean isCourse;
    private int oid;
    private String oname;
    /**
     * 1：已下架
     */
    private int deleted;

    /**
     * 接口带回的封面地址，不入库
     */
    @Ignore
    private String albumCover;

    public Music() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(int announcerId) {
        this.announcerId = announcerId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isCourse() {
        return isCourse;
    }

    public void setCourse(boolean course) {
        isCourse = course;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    /**
     * True only for deleted == 1; any other value counts as available.
     */
    public boolean isDelete() {
        return deleted == 1;
    }

    /**
     * 接口给了完整地址就用它，否则按专辑 id 取封面
     */
    public String getAlbumCover() {
        // A null value, or one not starting with "http" such as a relative path, falls back to the
        // cover built from albumId.
        if (albumCover != null && albumCover.startsWith("http")) {
            return albumCover;
        }
        return SmartApiHelper.icon(albumId);
    }

    /**
     * 课时走课程播放地址（type=1），其余走音频播放地址（type=0）
     */
    public String playUrl() {
        // For a lesson, albumId holds the course id, as Lesson.toMusic sets it, so the lesson
        // address receives the course and lesson ids.
        return isCourse ? SmartApiHelper.getLessonPlayUrl(albumId, id)
                : SmartApiHelper.getMusicPlayUrl(albumId, id);
    }

    /**
     * 时长显示，如 185 秒显示为 "03:05"
     */
    public String duration() {
        // Minutes are not capped at 59 or split into hours: 3725 seconds gives 3725/60 = 62 and
        // 3725%60 = 5, shown as "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
    }

    /**
     * 同一专辑下的同一首
     */
    public boolean isSameMusic(Music music) {
        // Null returns false, and both ids must match, so the same id under another album counts
        // as a different item.
        return music != null && music.id == id && music.albumId == albumId;
    }

    @Override
    public String toString() {
        // Gives text such as id[5] albumId[9] name[Song]; a missing name prints as null.
        return String.format(Locale.getDefault(), "id[%d] albumId[%d] name[%s]", id, albumId, name);
    }

    /**
     * Reads the inherited Fee fields first and then the rest in the sequence writeToParcel writes
     * them; each boolean comes back from one byte, with nonzero meaning true.
     */
    protected Music(Parcel in) {
        fee = in.readInt();
        paid = in.readInt();
        price = in.readInt();
        vipPrice = in.readInt();
        id = in.readLong();
        albumId = in.readLong();
        categoryId = in.readLong();
        name = in.readString();
        intro = in.readString();
        orderNum = in.readInt();
        size = in.readInt();
        duration = in.readInt();
        syncKey = in.readLong();
        createTime = in.readString();
        albumName = in.readString();
        playCount = in.readInt();
        announcerId = in.readInt();
        isFavorite = in.readByte() != 0;
        isCourse = in.readByte() != 0;
        oid = in.readInt();
        oname = in.readString();
        deleted = in.readInt();
        albumCover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Music(Parcel) 一致
        dest.writeInt(fee);
        dest.writeInt(paid);
        dest.writeInt(price);
        dest.writeInt(vipPrice);
        dest.writeLong(id);
        dest.writeLong(albumId);
        dest.writeLong(categoryId);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeInt(orderNum);
        dest.writeInt(size);
        dest.writeInt(duration);
        dest.writeLong(syncKey);
        dest.writeString(createTime);
        dest.writeString(albumName);
        dest.writeInt(playCount);
        dest.writeInt(announcerId);
        // Each flag goes out as a single byte, 1 or 0, which the Parcel constructor turns back
        // into a boolean with != 0.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isCourse ? 1 : 0));
        dest.writeInt(oid);
        dest.writeString(oname);
        dest.writeInt(deleted);
        dest.writeString(albumCover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild Music objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
