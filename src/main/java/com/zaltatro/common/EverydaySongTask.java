/*
 * Requests the daily song recommendations with a signed POST to /v1/recommend/everyday_song on its
 * own thread, and passes the parsed reply to an IKGMusicHttpResp listener. The request needs no
 * caller input. The app id, uuid, timestamp, nonce, stored user id and token, plus the device uuid
 * under mid, are gathered into one map. That map is signed with signDefault and, with the
 * signature added, sent as both the JSON body and the headers. parseEverydaySongs is tried first
 * and parseResult is the fallback, and both end in onSuccess.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class EverydaySongTask extends Thread {
    final MusicApiClient apiClient;
    final IKGMusicHttpResp listener;

    EverydaySongTask(MusicApiClient client, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("appid", apiClient.getAppId());
        headerParams.put("uuid", MusicApiClient.getUuid());
        headerParams.put("timestamp", MusicApiClient.timestamp());
        headerParams.put("nonce", MusicApiClient.nonce());
        headerParams.put("userid", apiClient.getUserId());
        headerParams.put("token", apiClient.getToken());
        // mid carries the device uuid, kept separate from the uuid entry above, and is signed
        // along with the rest.
        headerParams.put("mid", MusicApiClient.getDeviceUuid());
        String signature = apiClient.signDefault(headerParams);
        headerParams.put("signature", signature);

        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/recommend/everyday_song")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseEverydaySongs(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    // A body that parseEverydaySongs rejects is still reported through onSuccess
                    // rather than onFail, and it is not cached.
                    msgJson = ResponseParser.parseResult(resultJson);
                    listener.onSuccess(msgJson);
                }
            } else {
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
