/*
 * Read-only login data with no setters or constructor, so only deserialization fills its fields.
 */
package com.cyredex.smart.data.bean;

/**
 * 验证码登录的结果：用户 id、访问 token 和刷新 token。
 */
public class LoginResult {

    private long userId;
    private String token;
    private String refreshToken;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
