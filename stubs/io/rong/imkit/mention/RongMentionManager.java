/* Stand-in for RongCloud IMKit's RongMentionManager (not served by any registry): the "@" mentions
   of the input bar and the provider of group members to pick from. The stand-in input bar has no
   member picker, so no mention is ever pending (onSendButtonClick gives null); nothing in the app
   registers a group members provider, so there is none. */
package io.rong.imkit.mention;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The mentions typed since the last send; none, as the input bar has no member picker. */
    public MentionedInfo onSendButtonClick() {
        return null;
    }

    /** No provider is registered (nothing in the app registers one). */
    public RongIM.IGroupMembersProvider getGroupMembersProvider() {
        return null;
    }
}
