/*
 * Read-only order id paired with the payment string for that order.
 */
package com.cyredex.smart.data.bean;

/**
 * 支付信息；payInfo 是交给支付渠道的原始串。
 */
public class OrderInfo {

    private long orderId;
    private String payInfo;

    public long getOrderId() {
        return orderId;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
