/*
 * Runs a song keyword search on a background thread. Unlike the other searches, the body holds
 * only keyword, paging and platform, and the keyword is sent as given, without URL encoding. The
 * headers come from buildUserParams plus a signDefault signature computed over the body map.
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

class SearchSongThread extends Thread {
    final KugouSsoApi api;
    final String keyword;
    final int page;
    final int pageSize;
    final IKGMusicHttpResp listener;

    SearchSongThread(KugouSsoApi api, String keyword, int page, int pageSize, IKGMusicHttpResp listener) {
        this.api = api;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        HashMap<String, Object> params = new HashMap<>();
        // The keyword is put in raw, so "love song" stays "love song" here, whereas the album
        // search would send "love+song".
        params.put("keyword", keyword);
        // Paging values are strings, so page 1 with size 20 is serialized as
        // "page":"1","pagesize":"20".
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("platform", "AndroidFilter");
        Gson son = new Gson();
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);

        HashMap<String, String> headMap = api.buildUserParams();
        String signature = api.signDefault(params);
        // The signature is placed only in the headers; the body serialized above has no signature
        // field.
        headMap.put("signature", signature);
        Headers header = api.buildHeaders(headMap);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/search/song_search")
                .headers(header)
                .post(body)
                .build();

        // Because the catch takes any Exception, runtime errors thrown by the call, the parsing or
        // listener.onSuccess also reach onFail.
        try {
            // This blocks the worker thread, so the listener callbacks run on it.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseSearchSong(responseString);
                // A null from the song parser falls back to parseGeneric, and the result is still
                // passed to onSuccess.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // Non-2xx statuses send the network response's string form to onFail.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (Exception e) {
            listener.onFail(e.toString());
        }
    }
}
