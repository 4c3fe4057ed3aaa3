/* Stand-in for RongCloud IMLib's TextMessage (not served by any registry): a text body, with the
   users it mentions. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

    private String content;
    private MentionedInfo mentionedInfo;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    private TextMessage() {
    }

    public String getContent() {
        return content;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the text is parcelled in this stub, so mentioned users are lost, unlike the
        // library's TextMessage, which parcels them too.
        dest.writeString(content);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return obtain(in.readString());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
