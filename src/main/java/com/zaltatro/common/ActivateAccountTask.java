/*
 * Sends one signed POST to /v1/activate from its own thread for a given user and device type, and
 * reports the outcome to an IKGMusicHttpResp listener. The JSON body holds only the devtype entry,
 * and that same map is what signWithUuid signs. The headers come from buildBaseParams for the user
 * plus the resulting signature. A 2xx reply that ResponseParser.parseResult accepts goes to
 * onSuccess and then to cacheLoginData. A rejected body, a non-2xx status or any exception is
 * passed to onFail as text.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class ActivateAccountTask extends Thread {
    final MusicApiClient apiClient;
    final String devType;
    final String userId;
    final IKGMusicHttpResp listener;

    ActivateAccountTask(MusicApiClient client, String devType, String userId, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.devType = devType;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        HashMap<String, String> params = new HashMap<>();
        params.put("devtype", devType);

        Gson gson = new Gson();
        String json = gson.toJson(params);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HashMap<String, String> headerParams = apiClient.buildBaseParams(userId);
        // The signature covers only the devtype map, not the header values. It is added to the
        // headers after signing, so it never signs itself.
        String signature = apiClient.signWithUuid(userId, params);
        headerParams.put("signature", signature);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/activate")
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
                    // Caching runs after onSuccess returns, so if the listener throws, the catch
                    // below also calls onFail and nothing is cached.
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    listener.onFail(resultJson);
                }
            } else {
                listener.onFail(response.networkResponse().toString());
            }
        } catch (Exception e) {
            listener.onFail(e.toString());
        }
    }
}
