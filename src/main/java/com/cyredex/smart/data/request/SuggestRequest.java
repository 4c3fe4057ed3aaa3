/*
 * Request body for SmartApi.sendMessage. The constructor only stores its seven arguments, so
 * callers gather the OS version, brand and product strings themselves.
 */
package com.cyredex.smart.data.request;

/**
 * 意见反馈，附带当前设备与手机系统信息。
 */
public class SuggestRequest {

    long type;
    long robotId;
    String content;
    String contact;
    String osVersion;
    String brand;
    String product;

    public SuggestRequest(long type, long robotId, String content, String contact, String osVersion, String brand, String product) {
        this.type = type;
        this.robotId = robotId;
        this.content = content;
        this.contact = contact;
        this.osVersion = osVersion;
        this.brand = brand;
        this.product = product;
    }
}
