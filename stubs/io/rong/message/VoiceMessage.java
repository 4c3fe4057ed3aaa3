/* Stand-in for RongCloud IMLib's VoiceMessage (not served by any registry): a voice body, the Uri
   of the recorded file, its length in seconds and a free "extra" text. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * A voice body holding a Uri, a length in seconds and an extra text; the parcel writes and reads
 * these three in the same order.
 */
public class VoiceMessage extends MessageContent {

    private Uri uri;
    private int duration;
    private String extra;

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    private VoiceMessage() {
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(duration);
        dest.writeString(extra);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the Uri is read before the duration,
            // matching the order writeToParcel used.
            VoiceMessage message = obtain(in.readParcelable(Uri.class.getClassLoader()), in.readInt());
            message.extra = in.readString();
            return message;
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
