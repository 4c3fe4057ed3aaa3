/* Stand-in for RongCloud IMLib's Message (not served by any registry): one message of the
   in-memory IM store (RongIMClient): conversation, sender, time, read state and body. Parcelable,
   so it can be put into an Intent (the app's notification receiver reads it back). */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private long sentTime;
    private boolean received;
    private boolean read;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    private Message() {
    }

    /**
     * Copy of a message as the store delivers it back to this client (a received message with its
     * own id, unread).
     */
    public static Message receivedCopy(Message sent, int messageId) {
        Message copy = obtain(sent.targetId, sent.conversationType, sent.content);
        copy.messageId = messageId;
        copy.senderUserId = sent.senderUserId;
        copy.sentTime = sent.sentTime;
        copy.received = true;
        return copy;
    }

    /** Filled in by the store when the message is sent. */
    public void setSent(int messageId, String senderUserId, long sentTime) {
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeString(senderUserId);
        dest.writeLong(sentTime);
        dest.writeInt(received ? 1 : 0);
        dest.writeInt(read ? 1 : 0);
        dest.writeParcelable(content, flags);
    }

    private Message(Parcel in) {
        messageId = in.readInt();
        String type = in.readString();
        conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
        targetId = in.readString();
        senderUserId = in.readString();
        sentTime = in.readLong();
        received = in.readInt() == 1;
        read = in.readInt() == 1;
        content = in.readParcelable(MessageContent.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
