/* Stand-in for RongCloud IMLib's CommandMessage (not served by any registry): a command body (a
   name and a data text, JSON here) that the other side of a conversation sends; nothing in this
   app sends one. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    private final String name;
    private final String data;

    /**
     * Private, with no obtain or getName, so this stub's CommandMessage only comes from a parcel,
     * unlike the library's CommandMessage.obtain(name, data).
     */
    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(data);
    }

    public static final Creator<CommandMessage> CREATOR = new Creator<CommandMessage>() {
        @Override
        public CommandMessage createFromParcel(Parcel in) {
            return new CommandMessage(in.readString(), in.readString());
        }

        @Override
        public CommandMessage[] newArray(int size) {
            return new CommandMessage[size];
        }
    };
}
