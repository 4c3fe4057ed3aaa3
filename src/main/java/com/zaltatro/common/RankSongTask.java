/*
 * Fetches one page of songs for a rank through a signed POST to /v1/rank/song on its own thread,
 * and passes the parsed reply to an IKGMusicHttpResp listener. The usual app id, uuid, timestamp,
 * nonce, user id and token fields are joined by rankid, ranktype, page and pagesize. signDefault
 * signs them all together, then the signature is added and the same map is sent as both the JSON
 * body and the headers. parseRankSongs is tried first, with parseResult as a fallback that still
 * reports success.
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

class RankSongTask extends Thread {
    final MusicApiClient apiClient;
    /**
     * These are held as ints and sent as decimal strings; no range is checked here, so zero or
     * negative values go to the server as given.
     */
    final int rankId, rankType, page, pageSize;
    final IKGMusicHttpResp listener;

    RankSongTask(MusicApiClient client, int rankId, int rankType, int page, int pageSize, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.rankId = rankId;
        this.rankType = rankType;
        this.page = page;
        this.pageSize = pageSize;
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
        headerParams.put("rankid", String.valueOf(rankId));
        headerParams.put("ranktype", String.valueOf(rankType));
        // For example, page 2 with pageSize 30 yields the entries "2" and "30", and those strings,
        // not the ints, are what the signature covers.
        headerParams.put("page", String.valueOf(page));
        headerParams.put("pagesize", String.valueOf(pageSize));
        String signature = apiClient.signDefault(headerParams);
        headerParams.put("signature", signature);

        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/rank/song")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseRankSongs(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    // A body that parseRankSongs rejects still reaches onSuccess, not onFail, and
                    // it is not cached.
                    msgJson = ResponseParser.parseResult(resultJson);
                    listener.onSuccess(msgJson);
                }
            } else {
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            // Only IOException is caught, so a runtime exception from parsing ends the thread with
            // no callback.
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
