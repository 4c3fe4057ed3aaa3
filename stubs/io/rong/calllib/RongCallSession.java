/* Stand-in for RongCloud CallLib's RongCallSession (not served by any registry): one audio/video
   call: who invited whom, audio or video, monitor-only or not. Parcelable, so it can travel in an
   Intent (call screen, the app's call notification). */
package io.rong.calllib;

import android.os.Parcel;
import android.os.Parcelable;

public class RongCallSession implements Parcelable {

    private final String inviterUserId;
    private final String targetId;
    private final boolean video;
    private final boolean monitor;

    public RongCallSession(String inviterUserId, String targetId, boolean video, boolean monitor) {
        this.inviterUserId = inviterUserId;
        this.targetId = targetId;
        this.video = video;
        this.monitor = monitor;
    }

    /** The call's id; with no call cloud to hand one out, a call is known by who invited whom. */
    public String getCallId() {
        return inviterUserId + ":" + targetId;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isMonitor() {
        return monitor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inviterUserId);
        dest.writeString(targetId);
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(monitor ? 1 : 0);
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(Parcel in) {
            return new RongCallSession(in.readString(), in.readString(), in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public RongCallSession[] newArray(int size) {
            return new RongCallSession[size];
        }
    };
}
