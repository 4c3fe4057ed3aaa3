/*
 * Read-only holder of one token string, exposed through getToken.
 */
package com.elnovex.shop.net;

/**
 * 刷新 token 接口返回的数据
 */
public class IdToken {

    private String token;

    public String getToken() {
        return token;
    }
}
