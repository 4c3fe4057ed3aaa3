/*
 * Carries one activity's id and status as a Parcelable, writing the long id and then the int
 * status.
 */
package com.cyredex.smart.data.persistence.kugou;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 酷狗活动（领取/购买会员），Parcelable 以便放进 Intent
 */
public class KGActive implements Parcelable {

    private long id;
    /**
     * 活动状态：2、4 为已开通，进入专区内容；其余进入领取页
     */
    private int status;

    public KGActive() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads id before status, in the same sequence as writeToParcel; swapping them would read an
     * int's bytes as part of a long and corrupt both values.
     */
    protected KGActive(Parcel in) {
        id = in.readLong();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KGActive> CREATOR = new Creator<KGActive>() {
        @Override
        public KGActive createFromParcel(Parcel in) {
            return new KGActive(in);
        }

        @Override
        public KGActive[] newArray(int size) {
            return new KGActive[size];
        }
    };
}
