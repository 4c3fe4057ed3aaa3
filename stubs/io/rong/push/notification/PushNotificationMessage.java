/* Stand-in for RongCloud Push's PushNotificationMessage (not served by any registry): the content of
   a push notification: the conversation it is about and whether it came from a user's message or
   from the console (admin). Parcelable: it travels in the push broadcast. */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {

    public enum PushSourceType {
        FROM_MESSAGE, FROM_ADMIN
    }

    private final PushSourceType sourceType;
    private final String targetId;

    public PushNotificationMessage(PushSourceType sourceType, String targetId) {
        this.sourceType = sourceType;
        this.targetId = targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceType.name());
        dest.writeString(targetId);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(PushSourceType.valueOf(in.readString()), in.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
