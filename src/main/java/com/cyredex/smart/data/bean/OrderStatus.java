/*
 * Order id with its paySuccess code, read through isPaySuccess.
 */
package com.cyredex.smart.data.bean;

/**
 * 订单支付状态。
 */
public class OrderStatus {

    private long orderId;
    private int paySuccess;

    /**
     * Only a value of exactly 1 counts as paid.
     */
    public boolean isPaySuccess() {
        return paySuccess == 1;
    }
}
