/*
 * Serialises maps and objects with one shared Gson instance and wraps the JSON text as an OkHttp
 * request body marked as UTF-8 JSON.
 */
package com.cyredex.smart.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JSONUtils {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 参数转为 JSON 请求体
     */
    public static RequestBody getBodyParams(Map<String, Object> params) {
        // A null map becomes the JSON text null, not an empty object.
        return RequestBody.create(JSON, toJson(params));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A null JSON string yields null rather than an instance.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
