/*
 * Fetches one page of the files in a cloud list on a background thread. Unlike the add and delete
 * requests, one signed params map serves as both the headers and the JSON body. The reply is
 * parsed and handed to the listener.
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

class CloudListAllFileThread extends Thread {
    final KugouSsoApi api;
    final int listId;
    final int type;
    final int page;
    final int pageSize;
    final IKGMusicHttpResp listener;

    CloudListAllFileThread(KugouSsoApi api, int listId, int type, int page, int pageSize, IKGMusicHttpResp listener) {
        this.api = api;
        this.listId = listId;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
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
        // The list id, type, page and page size are stored as strings, so listId 5 is serialized
        // as "listid":"5". All four fields are covered by the signature.
        params.put("listid", String.valueOf(listId));
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        // Signing happens only after every field is in place. The signature is added afterwards,
        // so both the headers and the body carry it without it being part of its own input.
        String signature = api.signDefault(params);
        params.put("signature", signature);
        Headers header = api.buildHeaders(params);
        Gson son = new Gson();
        // This serializes the whole params map, so the body also contains token, uuid and
        // signature alongside the paging fields.
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/cloudlist_get_list_all_file")
                .headers(header)
                .post(body)
                .build();

        try {
            // The call blocks this thread, so the listener methods run on it too.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseCloudListAllFile(responseString);
                // If the list-specific parser yields null, the result of parseGeneric is still
                // delivered as a success.
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // For non-2xx replies, onFail gets the network response description, not the body.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.toString());
        }
    }
}
