/*
 * Request body pairing a passport with a captcha, with getters and setters for both. Unlike
 * CaptchaRequest, it stores the passport exactly as given, spaces included.
 */
package com.cyredex.smart.data.request;

public class UpdatePhoneRequest {

    private String  passport;
    private String  captcha;
    
    public UpdatePhoneRequest( String  passport,  String  captcha) {
        this.passport = passport;
        this.captcha = captcha;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

     
    
}
