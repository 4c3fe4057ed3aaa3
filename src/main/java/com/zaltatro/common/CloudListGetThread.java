/*
 * Requests the user's cloud lists using only the common fields: appid, uuid, timestamp, nonce,
 * userid, token and the two client values. After signing, that map is sent as both the headers and
 * the JSON body from a background thread. The parsed reply goes to the listener.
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

class CloudListGetThread extends Thread {
    final KugouSsoApi api;
    final IKGMusicHttpResp listener;

    CloudListGetThread(KugouSsoApi api, IKGMusicHttpResp listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void run() {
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
        // The map is signed before the signature key is added, so the signature is not part of its
        // own input.
        String signature = api.signDefault(params);
        params.put("signature", signature);
        Gson son = new Gson();
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);
        // The headers are built after serialization but from the same map, so they match the body
        // field for field, including the signature.
        Headers header = api.buildHeaders(params);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/cloudlist_get_list")
                .headers(header)
                .post(body)
                .build();

        try {
            // This is a blocking call on this worker thread, which is also where the listener
            // runs.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseCloudListGet(responseString);
                // A null from the list parser falls back to parseGeneric, so the reply is still
                // reported as a success.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // Non-2xx statuses reach onFail as the network response description.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
