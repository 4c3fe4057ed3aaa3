/*
 * Fetches information for one song, identified by a caller-supplied hash string, through a signed
 * POST to /v1/song/info on its own thread. It passes the parsed reply to an IKGMusicHttpResp
 * listener. The hash joins the app id, uuid, timestamp, nonce, stored user id and token entries in
 * one map, and signDefault signs all seven. The signature is then added, and that map serves as
 * both the JSON body and the headers. parseSongInfo is tried first and parseResult is the
 * fallback; both outcomes reach onSuccess.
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

class SongInfoTask extends Thread {
    final MusicApiClient apiClient;
    final String hash;
    final IKGMusicHttpResp listener;

    SongInfoTask(MusicApiClient client, String hash, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.hash = hash;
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
        // The hash is stored as given, with no check for null or empty, and it is part of what
        // gets signed.
        headerParams.put("hash", hash);
        String signature = apiClient.signDefault(headerParams);
        headerParams.put("signature", signature);

        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/song/info")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseSongInfo(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    // A body that parseSongInfo rejects still reaches onSuccess with parseResult's
                    // output, and it is not cached.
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
