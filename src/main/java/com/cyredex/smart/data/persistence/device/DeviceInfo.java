/*
 * Holds one row of the device_info table: ids, names, product codes, capability flags stored as
 * strings, and a current-device marker. Room maps the public fields to columns, and the DAO and
 * data source read and write whole objects. Parcelable lets an instance pass between Android
 * components by writing each field into a Parcel and reading it back in the same order. The has*
 * methods turn the string flags into booleans, and multiFunctionCamera combines them.
 */
package com.cyredex.smart.data.persistence.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 设备列表管理
 */

@Entity(tableName = "device_info")

public class DeviceInfo implements Parcelable {

    /**
     * Flag values for the string capability fields; the has* checks accept only an exact "1", so
     * null, "0" or any other text counts as off.
     */
    public static final String ENABLE = "1";
    public static final String DISABLE = "0";

    /**
     * Marks kugouIotType with its two known codes, 5 and 7; it is a plain annotation, so the shown
     * code does not reject other ints stored in the field.
     */
    public @interface DEVICE_KG_TYPE {
        int V_BOX = 5;
        int IOT = 7;
    }

    /**
     * Primary key of device_info; the DAO inserts with REPLACE, so a second insert with the same
     * deviceId overwrites the stored row instead of adding one.
     */
    @PrimaryKey
    @NonNull
    public long deviceId;
    public long specId;
    public String sn;//机器编号
    public long organId;//组织id
    public String nickname;//昵称
    public String head;//头像
    public int isOnline;// 1：在线，其他：不在线
    public String proName;//产品名称
    public String proCode;//代码
    public String channelCode;//频道代码
    public String screen;//有无显示屏
    public String aiui;//aiui能力
    public String im;//机器人通信
    public String photograph;//拍照
    public String monitor;//监控
    public String liveVideo;//直播视频
    public String liveAudio;//直播语音
    public String songPush;//点歌
    public String customFunc;//定制功能
    public String h5;//h5

    public String createTime;//录入时间
    public String meid;
    public String imei;//机器IMEI
    public String mac;//机器mac
    public String activateTime;//激活时间
    /**
     * Rows with 1 are the ones observeCurrentDevice emits;
     * DeviceInfoDataSource.changeCurrentDevice clears it on the previous device before setting it
     * on the new one.
     */
    public int currentDevice;//0：否 1：是

    /**
     * 酷狗设备类型：V_BOX=5，IOT=7
     */
    public @DEVICE_KG_TYPE
    int kugouIotType;


    /**
     * Only the exact value 1 means online; 0 and every other value give false.
     */
    public boolean isOnline() {
        return isOnline == 1;
    }

    /**
     * Calling equals on the constant keeps a null photograph from throwing and gives false
     * instead, as in the three checks below.
     */
    public boolean hasPhotograph() {
        return ENABLE.equals(photograph);
    }

    public boolean hasMonitor() {
        return ENABLE.equals(monitor);
    }

    public boolean hasLiveVideo() {
        return ENABLE.equals(liveVideo);
    }

    public boolean hasLiveAudio() {
        return ENABLE.equals(liveAudio);
    }

    /**
     * True when at least two of three abilities are on: photograph, monitor, and live media (video
     * or audio). Example: photograph "1", liveAudio "1", the rest "0" gives true through the
     * second term; liveVideo and liveAudio both "1" with photograph and monitor off gives false,
     * since live media alone is one ability.
     */
    public boolean multiFunctionCamera() {
        return (hasPhotograph() && hasMonitor()) ||
                (hasPhotograph() && (hasLiveVideo() || hasLiveAudio())) ||
                (hasMonitor() && (hasLiveVideo() || hasLiveAudio()));
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "devideId=" + deviceId +
                ", specId=" + specId +
                ", sn='" + sn + '\'' +
                ", organId=" + organId +
                ", nickname='" + nickname + '\'' +
                ", head='" + head + '\'' +
                ", isOnline=" + isOnline +
                ", proName='" + proName + '\'' +
                ", proCode='" + proCode + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", screen='" + screen + '\'' +
                ", aiui='" + aiui + '\'' +
                ", im='" + im + '\'' +
                ", photograph='" + photograph + '\'' +
                ", monitor='" + monitor + '\'' +
                ", liveVideo='" + liveVideo + '\'' +
                ", liveAudio='" + liveAudio + '\'' +
                ", songPush='" + songPush + '\'' +
                ", customFunc='" + customFunc + '\'' +
                ", h5='" + h5 + '\'' +
                ", createTime='" + createTime + '\'' +
                ", meid='" + meid + '\'' +
                ", imei='" + imei + '\'' +
                ", mac='" + mac + '\'' +
                ", activateTime='" + activateTime + '\'' +
                ", currentDevice=" + currentDevice +
                '}';
    }

    public DeviceInfo() {
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back position by position;
     * adding, removing or reordering a field here without the same change there shifts every later
     * read, for example a string read where a long was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.deviceId);
        dest.writeLong(this.specId);
        dest.writeString(this.sn);
        dest.writeLong(this.organId);
        dest.writeString(this.nickname);
        dest.writeString(this.head);
        dest.writeInt(this.isOnline);
        dest.writeString(this.proName);
        dest.writeString(this.proCode);
        dest.writeString(this.channelCode);
        dest.writeString(this.screen);
        dest.writeString(this.aiui);
        dest.writeString(this.im);
        dest.writeString(this.photograph);
        dest.writeString(this.monitor);
        dest.writeString(this.liveVideo);
        dest.writeString(this.liveAudio);
        dest.writeString(this.songPush);
        dest.writeString(this.customFunc);
        dest.writeString(this.h5);
        dest.writeString(this.createTime);
        dest.writeString(this.meid);
        dest.writeString(this.imei);
        dest.writeString(this.mac);
        dest.writeString(this.activateTime);
        dest.writeInt(this.currentDevice);
        dest.writeInt(this.kugouIotType);
    }

    /**
     * Used by CREATOR; reads the values in exactly the order writeToParcel wrote them, ending with
     * currentDevice and kugouIotType.
     */
    protected DeviceInfo(Parcel in) {
        this.deviceId = in.readLong();
        this.specId = in.readLong();
        this.sn = in.readString();
        this.organId = in.readLong();
        this.nickname = in.readString();
        this.head = in.readString();
        this.isOnline = in.readInt();
        this.proName = in.readString();
        this.proCode = in.readString();
        this.channelCode = in.readString();
        this.screen = in.readString();
        this.aiui = in.readString();
        this.im = in.readString();
        this.photograph = in.readString();
        this.monitor = in.readString();
        this.liveVideo = in.readString();
        this.liveAudio = in.readString();
        this.songPush = in.readString();
        this.customFunc = in.readString();
        this.h5 = in.readString();
        this.createTime = in.readString();
        this.meid = in.readString();
        this.imei = in.readString();
        this.mac = in.readString();
        this.activateTime = in.readString();
        this.currentDevice = in.readInt();
        this.kugouIotType = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild DeviceInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
