/*
 * Request body for SmartApi.command, which sends it together with a robotId query.
 */
package com.cyredex.smart.data.request;

/**
 * 发给设备的一条命令：命令码和它的参数（JSON 文本）。
 */
public class CommandRequest {

    int cmd;
    String data;

    public CommandRequest(int cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }
}
