/*
 * Holds two string fields, type and authRefreshToken, with getters only; nothing in this class
 * sets them.
 */
package com.cyredex.smart.module.third;

/**
 * description  H5 通过 JSBridge 传给原生的数据：type 为调用方（如 XiaoZhi），刷新授权时带 authRefreshToken
 */
public class JSbridgeData {

    private String type;
    private String authRefreshToken;

    public String getType() {
        return type;
    }

    public String getAuthRefreshToken() {
        return authRefreshToken;
    }
}
