/*
 * Request body pairing a passport with a captcha.
 */
package com.cyredex.smart.data.request;

public class CaptchaRequest {

    private String passport;
    private String captcha;

    public CaptchaRequest(String passport, String captcha) {
        // Removes every space, so "ab c" becomes "abc"; a null passport throws
        // NullPointerException.
        this.passport = passport.replace(" ", "");
        this.captcha = captcha;
    }
}
