/*
 * Room entity for an album, stored in table albums and also passed between Android components as a
 * Parcelable. The fee, paid, price and vipPrice values come from the parent Fee class and are
 * written to the parcel together with this class's own fields. The cover and article detail
 * addresses are not stored; they are computed from the album id on each call.
 */
package com.cyredex.smart.data.persistence.album;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

/**
 * 专辑
 */
@Entity(tableName = "albums")
public class Album extends Fee implements Parcelable {

    @PrimaryKey
    private long id;
    private String name;
    private String intro;
    private long categoryId;
    /**
     * 音频数量
     */
    private int size;
    /**
     * Stored as a plain int; nothing here guards against overflow.
     */
    private int playCount;
    /**
     * 详情类型，4：有简介页
     */
    private int detailType;
    private String tags;
    /**
     * Kept as a plain column; this class never reads it.
     */
    private long syncKey;

    /**
     * Room and deserialization need a no-argument constructor besides the Parcel one.
     */
    public Album() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    /**
     * 收费标识；接口的 "free" 与 "fee" 都落在 fee 上
     */
    public int getFree() {
        return fee;
    }

    /**
     * Built from the id on every call rather than read from a column, so changing the id changes
     * the cover.
     */
    public String getCover() {
        return SmartApiHelper.coverUrl(id);
    }

    /**
     * 文章类专辑的 H5 详情页
     */
    public String getArticleDetailsUrl() {
        // Also computed from the id each time, so it stays in step with the current id.
        return SmartApiHelper.getArticleDetailsUrl(id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, inherited fee fields first; a
     * mismatch would give every later field the wrong value.
     */
    protected Album(Parcel in) {
        fee = in.readInt();
        paid = in.readInt();
        price = in.readInt();
        vipPrice = in.readInt();
        id = in.readLong();
        name = in.readString();
        intro = in.readString();
        categoryId = in.readLong();
        size = in.readInt();
        playCount = in.readInt();
        detailType = in.readInt();
        tags = in.readString();
        syncKey = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 顺序与 Album(Parcel) 一致
        dest.writeInt(fee);
        // The four Fee fields are written first, before the album's own fields.
        dest.writeInt(paid);
        dest.writeInt(price);
        dest.writeInt(vipPrice);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeLong(categoryId);
        dest.writeInt(size);
        dest.writeInt(playCount);
        dest.writeInt(detailType);
        dest.writeString(tags);
        // Any new field has to be added at the same place in both this method and the Parcel
        // constructor.
        dest.writeLong(syncKey);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Album objects from a parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
