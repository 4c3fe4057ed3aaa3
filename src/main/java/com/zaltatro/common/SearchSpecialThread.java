/*
 * Runs a special-search keyword query on a background thread. The keyword is URL-encoded and
 * joined with paging and a fixed platform value in the common signed map. That map supplies both
 * the headers and the JSON body, and the parsed reply is handed to the listener.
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

class SearchSpecialThread extends Thread {
    final KugouSsoApi api;
    final String keyword;
    final int page;
    final int pageSize;
    final IKGMusicHttpResp listener;

    SearchSpecialThread(KugouSsoApi api, String keyword, int page, int pageSize, IKGMusicHttpResp listener) {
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
            // The keyword is form-encoded before signing, so "love song" is signed and sent as
            // "love+song".
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support on every runtime, so this is not expected to run.
            // Otherwise the keyword field would be missing from the request.
            e.printStackTrace();
        }
        // page and pagesize are stored as strings; for example, page 3 with size 10 gives
        // "page":"3","pagesize":"10".
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        params.put("platform", "AndroidFilter");
        // The signature is computed only after every field is present, and it is added afterwards
        // so it never signs itself.
        String signature = api.signDefault(params);
        params.put("signature", signature);
        Gson son = new Gson();
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);
        Headers header = api.buildHeaders(params);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/search/special_search")
                .headers(header)
                .post(body)
                .build();

        try {
            // The blocking call keeps this worker thread waiting, and the listener is invoked on
            // it.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseSearchSpecial(responseString);
                // If the special-search parser returns null, the parseGeneric output is still
                // reported as a success.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // Non-2xx replies give onFail the network response description.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            listener.onFail(e.toString());
        }
    }
}
