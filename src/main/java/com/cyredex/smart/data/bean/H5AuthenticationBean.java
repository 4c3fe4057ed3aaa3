/*
 * Read-only token pair. An instance built from a refresh carries no new refresh token, so the
 * earlier one must be kept.
 */
package com.cyredex.smart.data.bean;

/**
 * H5 页面的登录凭证；刷新时只返回 access_token。
 */
public class H5AuthenticationBean {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
