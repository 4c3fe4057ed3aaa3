package com.cyredex.smart.data.bean;

import com.google.gson.Gson;

/**
 * Payment order reply; payInfo holds the payment-provider payload.
 */
public class OrderResponse {
    private String amount;
    private String title;
    private String desc;
    private String payInfo;
    private String psp;

    public final String amount() {
        return amount;
    }

    public final String title() {
        return title;
    }

    public final String desc() {
        return desc;
    }

    public final String order() {
        return payInfo;
    }

    public final Psp psp() {
        // Psp.of switches on the string, so a null psp field is passed as empty to yield unknown.
        return Psp.of(psp == null ? "" : psp);
    }

    /**
     * Parses payInfo as JSON into the given class with a new Gson each call.
     */
    public <T> T order(Class<T> clz) {
        return new Gson().fromJson(payInfo, clz);
    }
}
