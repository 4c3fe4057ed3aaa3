/*
 * Builds a new map holding an Authorization header signed with the stored token and the default
 * User-Agent, for callers that attach headers themselves.
 */
package com.elnovex.shop.net.https;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.auth.AuthConstants;
import com.cyredex.common.utils.auth.Authorization;

import java.util.HashMap;
import java.util.Map;

public class ResponseHeader {
    public static Map<String, String> header() {
        // The token is read on every call, so each map reflects the current login state.
        String res = SpExUtils.getToken();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", Authorization.auth("YOUR_AUTH_APP_KEY", "YOUR_AUTH_APP_SECRET", res));
        header.put("User-Agent", AuthConstants.defaultUserAgent());
        return header;
    }

    /**
     * 播放语音结果时带的请求头，与 {@link #header()} 相同
     */
    public static Map<String, String> getSpeechPlayHeaders() {
        return header();
    }
}
