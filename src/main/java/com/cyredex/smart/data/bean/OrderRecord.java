/*
 * Read-only purchase record with display helpers for its cent price and its payment method.
 */
package com.cyredex.smart.data.bean;

import com.cyredex.smart.R;

import java.util.Locale;

/**
 * 一条购买记录；时间均为毫秒，价格单位为分，psp 为支付方式名（wxpay、alipay、unionpay）。
 */
public class OrderRecord {

    private long orderId;
    private String goodsName;
    private int price;
    private String psp;
    private long createTime;
    private long vipStartTime;
    private long vipEndTime;

    public long getOrderId() {
        return orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public String price() {
        // Divides cents by 100 and keeps two decimals: 500 gives "5.00" and 1999 gives "19.99",
        // with a comma instead of a point in locales that use one.
        return String.format(Locale.getDefault(), "%.2f", price / 100D);
    }

    /**
     * 支付方式的文字资源
     */
    public int method() {
        // A null psp maps to unknown without calling Psp.of. The method returns a string resource
        // id, not the text itself.
        switch (psp == null ? Psp.unknown : Psp.of(psp)) {
            case wxpay:
                return R.string.pay_method_wxpay;
            case alipay:
                return R.string.pay_method_alipay;
            case unionpay:
                return R.string.pay_method_unionpay;
            default:
                return R.string.pay_method_unknown;
        }
    }
}
