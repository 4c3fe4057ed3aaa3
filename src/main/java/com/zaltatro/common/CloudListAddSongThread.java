/*
 * Adds one song, identified by name and hash, to a cloud list. It does this with a signed POST
 * sent from a background thread, and reports the parsed reply to the listener. run builds the
 * common signed params, which become the request headers, and builds a separate JSON body that
 * holds the song. It then executes the call synchronously and reports the outcome through
 * onSuccess or onFail.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class CloudListAddSongThread extends Thread {
    final KugouSsoApi api;
    final String name;
    final String hash;
    final IKGMusicHttpResp listener;

    CloudListAddSongThread(KugouSsoApi api, String name, String hash, IKGMusicHttpResp listener) {
        this.api = api;
        this.name = name;
        this.hash = hash;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The thread is created without a Runnable, so Thread.run does nothing here and all the
        // work is in the lines that follow.
        super.run();

        // params
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", api.getAppId());
        params.put("uuid", KugouSsoApi.getUuid());
        params.put("timestamp", KugouSsoApi.timestamp());
        params.put("nonce", KugouSsoApi.nonce());
        params.put("userid", api.getUserId());
        params.put("token", api.getToken());
        params.put("clientver", "101");
        params.put("clienttime", KugouSsoApi.timestamp());
        // The signature is computed over params before the signature key is added, so it never
        // covers itself. The JSON body built below is never passed to signDefault. Because the
        // signature goes in before buildHeaders, the headers carry it.
        String signature = api.signDefault(params);
        params.put("signature", signature);

        // headers
        Headers header = api.buildHeaders(params);

        // body
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("hash", hash);
        // Only name and hash come from the caller. Size, duration and bitrate are sent as the JSON
        // number 0, and album_id as an empty string.
        data.put("size", 0);
        data.put("timelen", 0);
        data.put("bitrate", 0);
        data.put("album_id", "");
        // The song sits inside a one-element list under data, giving a body like
        // {"clientver":"101","clienttime":...,"data":[{"name":...,"hash":...}]}. Key order follows
        // HashMap iteration.
        List<Map<String, Object>> dataList = new ArrayList<>();
        dataList.add(data);
        Map<String, Object> body = new HashMap<>();
        body.put("clientver", "101");
        body.put("clienttime", KugouSsoApi.timestamp());
        body.put("data", dataList);
        Gson son = new Gson();
        String bodyString = son.toJson(body);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body_ = RequestBody.create(JSON, bodyString);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/cloudlist_add_song")
                .headers(header)
                .post(body_)
                .build();

        try {
            // execute() blocks this worker thread until the reply arrives, so the listener
            // callbacks also run on this thread, not on the caller's.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseCloudListAdd(responseString);
                // If the song-specific parser returns null, the code falls back to parseGeneric,
                // so any 2xx reply is still reported through onSuccess.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // For non-2xx statuses, onFail receives the network response's description rather
                // than the reply body.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            // Connection and read errors are printed and then reach onFail as the exception's
            // string form.
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
