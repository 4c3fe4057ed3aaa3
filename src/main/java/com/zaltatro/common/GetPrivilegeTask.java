/*
 * Queries privileges through a signed POST to /v1/get_privilege on its own thread, with no
 * caller-supplied user id, relying on buildUserParams for the header set. It reports the result to
 * an IKGMusicHttpResp listener. The body is an empty string, signDefault signs an empty map, and
 * the headers carry that signature. Every 2xx reply goes to onSuccess, with caching only when
 * parseResult returns an object. A non-2xx status or an exception goes to onFail.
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

class GetPrivilegeTask extends Thread {
    final MusicApiClient apiClient;
    final IKGMusicHttpResp listener;

    GetPrivilegeTask(MusicApiClient client, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        HashMap<String, String> params = new HashMap<>();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");

        HashMap<String, String> headerParams = apiClient.buildUserParams();
        // The empty map means the signature covers no body fields, consistent with the empty body
        // above.
        String signature = apiClient.signDefault(params);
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
                    // This branch runs only when the first parse returned null, and it still
                    // reports through onSuccess.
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
