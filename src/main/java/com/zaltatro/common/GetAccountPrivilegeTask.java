/*
 * Queries the privileges of a given user with a signed POST to /v1/get_privilege on its own
 * thread, and reports to an IKGMusicHttpResp listener. There is no request data: the body is an
 * empty JSON-typed string, and signWithUuid signs an empty map for the user. The headers come from
 * buildBaseParams plus that signature. Any 2xx reply is reported through onSuccess, and only a
 * body that parseResult accepts is also cached. A non-2xx status or an exception goes to onFail.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class GetAccountPrivilegeTask extends Thread {
    final MusicApiClient apiClient;
    final String userId;
    final IKGMusicHttpResp listener;

    GetAccountPrivilegeTask(MusicApiClient client, String userId, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        // This map stays empty, so the signature is computed over no body fields, matching the
        // empty body sent below.
        HashMap<String, String> params = new HashMap<>();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");

        HashMap<String, String> headerParams = apiClient.buildBaseParams(userId);
        String signature = apiClient.signWithUuid(userId, params);
        headerParams.put("signature", signature);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/get_privilege")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseResult(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    // This branch runs only when the first parse returned null; it still reports
                    // through onSuccess and skips the cache.
                    msgJson = ResponseParser.parseResult(resultJson);
                    listener.onSuccess(msgJson);
                }
            } else {
                listener.onFail(response.networkResponse().toString());
            }
        } catch (Exception e) {
            listener.onFail(e.toString());
        }
    }
}
