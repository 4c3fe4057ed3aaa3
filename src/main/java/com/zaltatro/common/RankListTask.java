/*
 * Fetches the rank list through a signed POST to /v1/rank/list on its own thread, and passes the
 * parsed reply to an IKGMusicHttpResp listener. No caller input is needed: the app id, uuid,
 * timestamp, nonce and the client's stored user id and token form one map. signDefault signs that
 * map, and with the signature added it becomes both the JSON body and the headers. parseRankList
 * is tried first and parseResult is the fallback, both reported through onSuccess. Only the first
 * result is cached.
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

class RankListTask extends Thread {
    final MusicApiClient apiClient;
    final IKGMusicHttpResp listener;

    RankListTask(MusicApiClient client, IKGMusicHttpResp listener) {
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
        // Six entries are signed; the signature itself is added only afterwards, so the body and
        // headers carry seven.
        String signature = apiClient.signDefault(headerParams);
        headerParams.put("signature", signature);

        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/rank/list")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseRankList(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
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
