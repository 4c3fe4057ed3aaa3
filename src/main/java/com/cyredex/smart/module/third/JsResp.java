/*
 * Result holder for data passed over the H5 bridge, carrying a status code, a message, an optional
 * payload and a timestamp. The constructor is private, so instances come only from the static code
 * factories.
 */
package com.cyredex.smart.module.third;

/**
 * description  H5 bridge数据统一返回类
 */
public final class JsResp<T> {

    public static int MSG_SUCCESS_200 = 200;
    public static int MSG_FAIL_401 = 401;
    public static int MSG_FAIL_402 = 402;

    private final T data;
    private final int code;
    private final String msg;
    /**
     * Unlike the other fields this one is not final, but no method here changes it after
     * construction.
     */
    private long time;


    private JsResp(int code, String msg, T data, long time) {
        this.code = code;
        this.data = data;
        this.msg = msg;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Compares against the literal 200, the same value as MSG_SUCCESS_200, so codes such as 401 or
     * 402 give false.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * This overload and the next two leave time at 0; only the four-argument overload sets it.
     */
    public static <T> JsResp<T> code(int code) {
        return new JsResp<>(code, null, null, 0);
    }

    public static <T> JsResp<T> code(int code, String msg) {
        return new JsResp<>(code, msg, null, 0);
    }

    public static <T> JsResp<T> code(int code, String msg, T data) {
        return new JsResp<>(code, msg, data, 0);
    }

    public static <T> JsResp<T> code(int code, String msg, T data, long time) {
        return new JsResp<>(code, msg, data, time);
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
