/*
 * Fetches information for one album id with a signed POST to /v1/album/info on its own thread, and
 * hands the parsed reply to an IKGMusicHttpResp listener. One map carries everything: the app id,
 * uuid, timestamp, nonce, stored user id, token and albumid entries. signDefault signs that map,
 * then the signature is added and the same map becomes both the JSON body and the headers.
 * parseAlbumInfo is tried first, with parseResult as a fallback that still reports success.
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

class AlbumInfoTask extends Thread {
    final MusicApiClient apiClient;
    final int albumId;
    final IKGMusicHttpResp listener;

    AlbumInfoTask(MusicApiClient client, int albumId, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.albumId = albumId;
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
        // The int is sent as its decimal string, for example 123 becomes "123", and that string is
        // what the signature covers.
        headerParams.put("albumid", String.valueOf(albumId));
        // Signing before the put means seven entries are signed, and the eighth, signature, is
        // only carried.
        String signature = apiClient.signDefault(headerParams);
        headerParams.put("signature", signature);

        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/album/info")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseAlbumInfo(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    // A 2xx body that parseAlbumInfo rejects still reaches onSuccess with
                    // parseResult's output, and it is not cached.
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
