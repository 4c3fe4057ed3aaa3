/*
 * Immutable payment outcome carrying only whether payment succeeded.
 */
package com.cyredex.smart.module.pay;

/**
 * 支付结果事件，经 RxBus 发给等待支付结果的页面（PayState）。
 */
public class PayEvent {

    private final boolean success;

    public PayEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
