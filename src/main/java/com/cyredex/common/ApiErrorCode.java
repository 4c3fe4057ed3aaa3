/*
 * Maps numbered API error codes, 601 to 615, to Chinese messages shown to users. Several codes
 * share the same text, such as 605, 609 and 610, so callers must tell errors apart by code, not by
 * message.
 */
package com.cyredex.common;

public enum ApiErrorCode {
    CODE_601("601", "设备已经绑定，无需重复绑定"),
    CODE_602("602", "二维码不正确"),
    CODE_603("603", "你不是管理员，只有管理员才能进行此操作"),
    CODE_604("604", "解绑失败"),
    CODE_605("605", "操作失败"),
    CODE_606("606", "您邀请的用户已在家庭群中"),
    CODE_607("607", "邀请失败"),
    CODE_608("608", "转让失败"),
    CODE_609("609", "操作失败"),
    CODE_610("610", "操作失败"),
    CODE_611("611", "绑定失败"),
    CODE_612("612", "解绑失败"),
    CODE_613("613", "修改失败"),
    CODE_614("614", "移出用户失败"),
    CODE_615("615", "二维码不正确");
    /**
     * Kept as a string, so compare it with equals against a response's code string, not as a
     * number.
     */
    private String code;
    private String msg;

    ApiErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
