/*
 * Immutable API response envelope with a string status code, a message and typed data. The static
 * factories build code-only or code-and-message responses whose data is null.
 */
package com.elnovex.shop.net;

import android.text.TextUtils;

public final class Resp<T> {

    private final String code;
    private final String msg;
    private final T data;
    private long time;

    private Resp(String code, String msg, T data) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Success means the code equals exactly "200"; TextUtils.equals treats a null code as not
     * equal.
     */
    public boolean isSuccess() {
        return TextUtils.equals(code, "200");
    }

    /**
     * True only for the code "20013"; a null code returns false.
     */
    public boolean isUnPaid() {
        return TextUtils.equals(code, "20013");
    }

    public static <T> Resp<T> code(String code) {
        return new Resp<>(code, null, null);
    }

    public static <T> Resp<T> code(String code, String msg) {
        return new Resp<>(code, msg, null);
    }

    @Override
    public String toString() {
        return "Resp{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", time=" + time +
                '}';
    }
}
