/*
 * Removes one entry, identified by its file id, from a cloud list using a signed POST sent from a
 * background thread. The signed params become the headers. A separate JSON body holds the file id
 * in a one-element data list, and the parsed reply is handed to the listener.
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

class CloudListDelSongThread extends Thread {
    final KugouSsoApi api;
    final int fileId;
    final IKGMusicHttpResp listener;

    CloudListDelSongThread(KugouSsoApi api, int fileId, IKGMusicHttpResp listener) {
        this.api = api;
        this.fileId = fileId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // No Runnable was supplied, so this call does nothing and all the work follows.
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
        // The signature covers only the params map. The file id travels in the body, which
        // signDefault never sees.
        String signature = api.signDefault(params);
        params.put("signature", signature);

        // headers
        Headers header = api.buildHeaders(params);

        // body
        Map<String, Object> data = new HashMap<>();
        // fileId is stored as an int, so Gson writes it as a JSON number; for example, fileId 1234
        // yields "data":[{"fileid":1234}].
        data.put("fileid", fileId);
        Map<String, Object> body = new HashMap<>();
        body.put("clientver", "101");
        body.put("clienttime", KugouSsoApi.timestamp());
        // The data value is a list of maps, and exactly one map is added to it here.
        List<Map<String, Object>> dataList = new ArrayList<>();
        dataList.add(data);
        body.put("data", dataList);
        Gson son = new Gson();
        String bodyString = son.toJson(body);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body_ = RequestBody.create(JSON, bodyString);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/cloudlist_del_song")
                .headers(header)
                .post(body_)
                .build();

        try {
            // execute() blocks until the reply arrives, so the callbacks below run on this worker
            // thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseCloudListDel(responseString);
                // When the delete-specific parser returns null, the parseGeneric output is still
                // passed to onSuccess.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // A non-2xx status is reported with the network response's string form.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
