/* Stand-in for RongCloud IMLib's Conversation (not served by any registry): one conversation of the
   in-memory IM store kept by RongIMClient. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * Only these three types exist here; the library's ConversationType has more, such as
         * SYSTEM and CHATROOM.
         */
        PRIVATE, GROUP, ENCRYPTED;

        /** Lower-case name, as used in the conversation Uri ("rong://pkg/conversation/group"). */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
