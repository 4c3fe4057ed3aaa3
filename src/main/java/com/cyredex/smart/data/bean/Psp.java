/*
 * Payment-provider constants, each with a numeric code and a display label. of maps a provider
 * string to its constant.
 */
package com.cyredex.smart.data.bean;

public enum Psp {
    unknown(0, "不支持的支付方式"), wxpay(1, "微信支付"), alipay(2, "支付宝"), unionpay(3, "银联支付");

    public final int pay;
    public final String desc;

    Psp(int pay, String desc) {
        this.pay = pay;
        this.desc = desc;
    }

    /**
     * Exact, case-sensitive match; any other string, including empty, gives unknown, and null
     * throws NullPointerException.
     */
    public static Psp of(String pay) {
        switch (pay) {
            case "wxpay":
                return Psp.wxpay;
            case "alipay":
                return Psp.alipay;
            case "unionpay":
                return Psp.unionpay;
            default:
                return unknown;
        }
    }

}
