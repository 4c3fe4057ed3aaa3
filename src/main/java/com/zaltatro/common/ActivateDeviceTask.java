/*
 * Sends one signed POST to /v1/activate from its own thread for a device type alone, with no user
 * id, and reports the outcome to an IKGMusicHttpResp listener. The JSON body holds only the
 * devtype entry. Headers come from buildUserParams, and signDefault signs the body map rather than
 * the header map. A 2xx reply that parseResult accepts reaches onSuccess and then cacheLoginData.
 * A rejected body, a non-2xx status or any exception reaches onFail as text.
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

class ActivateDeviceTask extends Thread {
    final MusicApiClient apiClient;
    final String devType;
    final IKGMusicHttpResp listener;

    ActivateDeviceTask(MusicApiClient client, String devType, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.devType = devType;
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

        HashMap<String, String> headerParams = apiClient.buildUserParams();
        // Only the devtype map is signed; the signature is put into the header map afterwards, so
        // it is not part of its own input.
        String signature = apiClient.signDefault(params);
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
