/*
 * SMS request that inherits the client and OS version fields from BaseRequest; only number is set
 * here, id keeps its fixed default and the other fields stay unset.
 */
package com.cyredex.smart.data.request;

public class SmsTemplet extends BaseRequest {
    
    private String id = "SMS_152850248";
    private String params;
    private String number;
    private int seconds;
    private String captcha;
    
    public SmsTemplet(String phone) {
        this.number = phone;
    }

}
