/*
 * Room entity stored in the "group_info" table with deviceId as primary key, and Parcelable so
 * instances can move between Android components in a Parcel. Its feature flags are strings, and
 * the has* checks treat only Mode.OPEN ("1") as enabled, so "0", null or any other text counts as
 * off. multiFunctionCamera builds on the four camera checks. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries no field
 * names.
 */
package com.cyredex.smart.data.im.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "group_info")
public class Group implements Parcelable {
    /**
     * The annotation guides lint only, so at runtime a flag field can still hold any string or
     * null.
     */
    @StringDef({Mode.OPEN, Mode.CLOSE})
    public @interface Mode {
        String OPEN = "1";
        String CLOSE = "0";
    }

    @NonNull
    @PrimaryKey
    private long deviceId;
    private int specId;
    private String sn;
    private int organId;
    private String nickname;
    private String head;
    private String proName;
    private String proCode;
    private String channelCode;
    private String h5;
    @Mode
    private String screen;
    @Mode
    private String aiui;
    @Mode
    private String im;
    @Mode
    private String photograph;
    @Mode
    private String monitor;
    @Mode
    private String liveVideo;
    @Mode
    private String liveAudio;
    @Mode
    private String songPush;

    /**
     * Unread count is persisted as a column and is the last value written to and read from the
     * parcel.
     */
    private int unReadNum;

    /**
     * Calling equals on the constant means a null flag returns false instead of throwing; the
     * other has* methods follow the same pattern.
     */
    public boolean hasPhotograph() {
        return Mode.OPEN.equals(photograph);
    }

    public boolean hasMonitor() {
        return Mode.OPEN.equals(monitor);
    }

    public boolean hasLiveVideo() {
        return Mode.OPEN.equals(liveVideo);
    }

    public boolean hasLiveAudio() {
        return Mode.OPEN.equals(liveAudio);
    }

    /**
     * True when at least two camera features are enabled (N >= 2).
     */
    public boolean multiFunctionCamera() {
        // Each of the six terms pairs two of the four camera flags, which covers every pair, so
        // any two enabled flags make one term true. For example, liveVideo "1" and monitor "1"
        // with the rest "0" satisfies the second term, while a single "1" leaves all six false.
        return hasLiveVideo() && hasLiveAudio()
                || hasLiveVideo() && hasMonitor()
                || hasLiveVideo() && hasPhotograph()
                || hasLiveAudio() && hasMonitor()
                || hasLiveAudio() && hasPhotograph()
                || hasMonitor() && hasPhotograph();
    }

    /**
     * Room can build rows through this empty constructor and the setters.
     */
    public Group() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getAiui() {
        return aiui;
    }

    public void setAiui(String aiui) {
        this.aiui = aiui;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public String getPhotograph() {
        return photograph;
    }

    public void setPhotograph(String photograph) {
        this.photograph = photograph;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getLiveVideo() {
        return liveVideo;
    }

    public void setLiveVideo(String liveVideo) {
        this.liveVideo = liveVideo;
    }

    public String getLiveAudio() {
        return liveAudio;
    }

    public void setLiveAudio(String liveAudio) {
        this.liveAudio = liveAudio;
    }

    public String getSongPush() {
        return songPush;
    }

    public void setSongPush(String songPush) {
        this.songPush = songPush;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Adding, removing or reordering a field here without
        // the same change in the Parcel constructor shifts every later value into the wrong field.
        dest.writeLong(this.deviceId);
        dest.writeInt(this.specId);
        dest.writeString(this.sn);
        dest.writeInt(this.organId);
        dest.writeString(this.nickname);
        dest.writeString(this.head);
        dest.writeString(this.proName);
        dest.writeString(this.proCode);
        dest.writeString(this.channelCode);
        dest.writeString(this.h5);
        dest.writeString(this.screen);
        dest.writeString(this.aiui);
        dest.writeString(this.im);
        dest.writeString(this.photograph);
        dest.writeString(this.monitor);
        dest.writeString(this.liveVideo);
        dest.writeString(this.liveAudio);
        dest.writeString(this.songPush);
        dest.writeInt(this.unReadNum);
    }

    /**
     * Reads mirror writeToParcel exactly, starting with deviceId as a long and ending with
     * unReadNum as an int.
     */
    protected Group(Parcel in) {
        this.deviceId = in.readLong();
        this.specId = in.readInt();
        this.sn = in.readString();
        this.organId = in.readInt();
        this.nickname = in.readString();
        this.head = in.readString();
        this.proName = in.readString();
        this.proCode = in.readString();
        this.channelCode = in.readString();
        this.h5 = in.readString();
        this.screen = in.readString();
        this.aiui = in.readString();
        this.im = in.readString();
        this.photograph = in.readString();
        this.monitor = in.readString();
        this.liveVideo = in.readString();
        this.liveAudio = in.readString();
        this.songPush = in.readString();
        this.unReadNum = in.readInt();
    }

    /**
     * Parcelable requires this static field so the framework can rebuild Group objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
