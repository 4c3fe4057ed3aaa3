/* Stand-in for RongCloud IMLib's MentionedInfo (not served by any registry): the users a text
   message mentions ("@"), and whether it mentions all or some of the group. */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {

    public enum MentionedType {
        ALL, PART
    }

    private final List<String> mentionedUserIdList = new ArrayList<>();
    private MentionedType type;

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }
}
