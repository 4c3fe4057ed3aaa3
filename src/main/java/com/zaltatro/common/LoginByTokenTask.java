/*
 * Sends a caller-supplied user id and token through a signed POST to /v1/login_by_token on its own
 * thread. It reports the reply to an IKGMusicHttpResp listener and stores the parsed login info on
 * the client. One map carries the app id, uuid, timestamp, nonce, a fixed clientver, the device
 * uuid as mid, and the given user id and token. signWithUserId signs that map, and with the
 * signature added it becomes both the JSON body and the headers. parseLogin is tried first, with
 * parseResult as a fallback that still reports success.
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

class LoginByTokenTask extends Thread {
    final MusicApiClient apiClient;
    final String userId;
    final String token;
    final IKGMusicHttpResp listener;

    LoginByTokenTask(MusicApiClient client, String userId, String token, IKGMusicHttpResp listener) {
        this.apiClient = client;
        this.userId = userId;
        this.token = token;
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
        // clientver is a fixed literal, so it enters the signature the same way on every call.
        headerParams.put("clientver", "101");
        headerParams.put("mid", MusicApiClient.getDeviceUuid());
        headerParams.put("userid", userId);
        headerParams.put("token", token);
        String signature = apiClient.signWithUserId(headerParams);
        headerParams.put("signature", signature);
        // This runs before the request is sent, so the map's toString, with the token and
        // signature included, is handed to cacheLoginData even if the call later fails.
        apiClient.cacheLoginData("", headerParams.toString());
        Gson gson = new Gson();
        String json = gson.toJson(headerParams);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Headers headers = apiClient.buildHeaders(headerParams);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/login_by_token")
                .headers(headers)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultJson = response.body().string();
                JSONObject msgJson = ResponseParser.parseLogin(resultJson);
                if (null != msgJson) {
                    listener.onSuccess(msgJson);
                    apiClient.cacheLoginData("", msgJson.toString());
                } else {
                    msgJson = ResponseParser.parseResult(resultJson);
                    listener.onSuccess(msgJson);
                }
                // loginInfo is set for every 2xx reply, whichever branch ran, and it is assigned
                // from this worker thread. A non-2xx reply or an IOException leaves it unchanged.
                apiClient.loginInfo = ResponseParser.parseLoginInfo(resultJson);
            } else {
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            listener.onFail(e.toString());
        }
    }
}
