/*
 * Turns the music service's response text into JSONObject values in layers. parseJson only checks
 * that the text is a JSON object, parseResult also needs a status key, parseGeneric never returns
 * null, and parseSuccess backs the per-endpoint checks, which differ only in the data keys they
 * require.
 */
package com.zaltatro.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析音乐服务的应答。应答格式：{"status":1,"error_code":0,"data":{...}}，失败时 status 为 0 并带 error。
 * parseXxx 只在 status 为 1 且 data 带有该接口应有的字段时返回整个应答，否则返回 null，
 * 由调用方退回到 parseJson/parseResult/parseGeneric。
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** 能解析成 JSON 对象就返回它，否则 null */
    public static JSONObject parseJson(String text) {
        // Null and empty text give null without a parse attempt.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // Text that is not a JSON object, such as "[1]" or an HTML error page, throws
            // JSONException and becomes null.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 带 status 的应答，否则 null */
    public static JSONObject parseResult(String text) {
        JSONObject json = parseJson(text);
        // Any status value counts, so a failure reply with status 0 is still returned.
        return json != null && json.has("status") ? json : null;
    }

    /** 总有结果：不是 JSON 时包成 status 0 的应答，原文放在 error 里 */
    public static JSONObject parseGeneric(String text) {
        JSONObject json = parseJson(text);
        if (json != null) {
            return json;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("status", 0);
            // For null text, JSONObject.put removes the key, so the result is just {"status":0};
            // for example, "Bad Gateway" gives {"status":0,"error":"Bad Gateway"}.
            error.put("error", text);
        } catch (JSONException ignored) {
        }
        return error;
    }

    /** status 为 1 且 data 含有全部给定字段时返回应答 */
    static JSONObject parseSuccess(String text, String... dataKeys) {
        JSONObject json = parseJson(text);
        // optInt gives 0 for a missing status and also accepts a numeric string, so "1" passes
        // like 1.
        if (json == null || json.optInt("status") != 1) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        // A data value that is not an object, such as an array, also fails here.
        if (data == null) {
            return null;
        }
        for (String key : dataKeys) {
            // has is true even when the value is JSON null, so only the key's presence is checked;
            // for example, data {"userid":5} fails parseLogin because it has no token.
            if (!data.has(key)) {
                return null;
            }
        }
        return json;
    }

    public static JSONObject parseLogin(String text) {
        return parseSuccess(text, "userid", "token");
    }

    public static JSONObject parseLoginByVerifyCode(String text) {
        return parseSuccess(text, "userid", "token");
    }

    /** 登录成功时的 data（userid、token 等），否则 null */
    public static JSONObject parseLoginInfo(String text) {
        JSONObject json = parseLogin(text);
        // Returns the inner data object, not the whole reply as the other parse methods do.
        return json != null ? json.optJSONObject("data") : null;
    }

    public static JSONObject parseUser(String text) {
        return parseSuccess(text, "userid");
    }

    public static JSONObject parseAlbumInfo(String text) {
        return parseSuccess(text, "albumid");
    }

    public static JSONObject parseAlbumSong(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseSpecial(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseRankList(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseRankSongs(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseEverydaySongs(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseSongInfo(String text) {
        return parseSuccess(text, "hash");
    }

    public static JSONObject parseLyric(String text) {
        return parseSuccess(text, "content");
    }

    public static JSONObject parseSearchSong(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseSearchAlbum(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseSearchSpecial(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseSearchLyric(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseCloudListGet(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseCloudListAllFile(String text) {
        return parseSuccess(text, "info");
    }

    public static JSONObject parseCloudListAdd(String text) {
        // With no keys required, any status 1 reply with a data object passes.
        return parseSuccess(text);
    }

    public static JSONObject parseCloudListDel(String text) {
        return parseSuccess(text);
    }
}
