/*
 * Family member record that Android components can pass as a Parcel. writeToParcel flattens every
 * field, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.cyredex.smart.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyMemberInfo implements Parcelable {
    public int id;
    public long userId;
    public long familyId;
    public int type;
    public int role;
    public String label;
    public int deleted;
    public long syncKey;
    public long createTime;
    public String passport;
    public String name;
    public String nickname;
    public String head;
    public long birthday;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in a fixed order that differs from declaration order: familyId before
        // userId, and birthday before head. The Parcel constructor must read the same sequence, or
        // values land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeLong(this.familyId);
        dest.writeLong(this.userId);
        dest.writeInt(this.type);
        dest.writeInt(this.role);
        dest.writeString(this.label);
        dest.writeInt(this.deleted);
        dest.writeLong(this.syncKey);
        dest.writeLong(this.createTime);
        dest.writeString(this.passport);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeLong(this.birthday);
        dest.writeString(this.head);
    }

    public FamilyMemberInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A new field must be added at the same spot
     * in both methods.
     */
    protected FamilyMemberInfo(Parcel in) {
        this.id = in.readInt();
        this.familyId = in.readLong();
        this.userId = in.readLong();
        this.type = in.readInt();
        this.role = in.readInt();
        this.label = in.readString();
        this.deleted = in.readInt();
        this.syncKey = in.readLong();
        this.createTime = in.readLong();
        this.passport = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.birthday = in.readLong();
        this.head = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<FamilyMemberInfo> CREATOR = new Parcelable.Creator<FamilyMemberInfo>() {
        @Override
        public FamilyMemberInfo createFromParcel(Parcel source) {
            return new FamilyMemberInfo(source);
        }

        @Override
        public FamilyMemberInfo[] newArray(int size) {
            return new FamilyMemberInfo[size];
        }
    };
}
