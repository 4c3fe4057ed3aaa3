/*
 * Runs an album keyword search on a background thread. The keyword is URL-encoded and added,
 * together with paging and a fixed platform value, to the common signed params. That one map
 * serves as both the headers and the JSON body, and the parsed reply goes to the listener.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class SearchAlbumThread extends Thread {
    final KugouSsoApi api;
    final String keyword;
    final int page;
    final int pageSize;
    final IKGMusicHttpResp listener;

    SearchAlbumThread(KugouSsoApi api, String keyword, int page, int pageSize, IKGMusicHttpResp listener) {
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
        params.put("appid", api.getAppId());
        params.put("uuid", KugouSsoApi.getUuid());
        params.put("timestamp", KugouSsoApi.timestamp());
        params.put("nonce", KugouSsoApi.nonce());
        params.put("userid", api.getUserId());
        params.put("token", api.getToken());
        try {
            // URLEncoder applies form encoding, so "love song" becomes "love+song". The encoded
            // text is what gets signed and placed in the JSON.
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch is not expected to run. If it
            // did, keyword would be absent from both the signature and the body.
            e.printStackTrace();
        }
        // page and pagesize are sent as strings; for example, page 2 with size 20 gives
        // "page":"2","pagesize":"20".
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("platform", "AndroidFilter");
        // Signing comes after every field is set, and the signature is added afterwards so it is
        // excluded from its own input.
        String signature = api.signDefault(params);
        params.put("signature", signature);
        Gson son = new Gson();
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);
        Headers header = api.buildHeaders(params);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/search/album_search")
                .headers(header)
                .post(body)
                .build();

        try {
            // The call blocks this thread until the reply arrives, and the listener runs here as
            // well.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseSearchAlbum(responseString);
                // A null from the album parser falls back to parseGeneric, so the reply is still
                // treated as a success.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // Non-2xx statuses report the network response's string form to onFail.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            listener.onFail(e.toString());
        }
    }
}
