/*
 * Request body with a captcha and, from the two-argument constructor, a number; no constructor
 * ever sets userId.
 */
package com.elnovex.shop.net;

public class AccountRequest {

    private String userId;
    private String captcha;
    private String number;

    public AccountRequest(String captcha) {
        this.captcha = captcha;
    }

    public AccountRequest(String number, String captcha) {
        this.number = number;
        this.captcha = captcha;
    }
}
