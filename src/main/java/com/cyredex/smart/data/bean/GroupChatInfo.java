/*
 * Plain holder for a group chat's avatar, name, camera string and new-message flag.
 */
package com.cyredex.smart.data.bean;

public class GroupChatInfo {
    public String groupChatAvatar;
    public String groupChatName;
    public String groupChatCamera;
    public boolean hasNewMsg;

}
