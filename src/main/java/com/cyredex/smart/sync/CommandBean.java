/*
 * Holds one command: an integer code plus its parameters in CommandExtra, all readable only
 * through getters.
 */
package com.cyredex.smart.sync;

/**
 * 服务器经 IM 命令消息推送的一条命令。
 */
public class CommandBean {

    private int cmd;
    private CommandExtra extra;

    public int getCmd() {
        return cmd;
    }

    public CommandExtra getExtra() {
        return extra;
    }
}
