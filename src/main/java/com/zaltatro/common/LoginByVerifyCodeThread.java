/*
 * Logs in with a mobile number and a verification code on a background thread. The JSON body
 * carries the caller's fields. The headers come from buildBaseParamsNoUser plus a signNoUser
 * signature computed over the body map. After the parsed reply is delivered, a status of 1
 * triggers a follow-up login-info request using the returned user id and token.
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

import org.json.JSONException;
import org.json.JSONObject;

class LoginByVerifyCodeThread extends Thread {
    final KugouSsoApi api;
    final String mobile;
    final String code;
    final String supportMulti;
    final String userId;
    final IKGMusicHttpResp listener;

    LoginByVerifyCodeThread(KugouSsoApi api, String mobile, String code, String supportMulti, String userId, IKGMusicHttpResp listener) {
        this.api = api;
        this.mobile = mobile;
        this.code = code;
        this.supportMulti = supportMulti;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();

        // params
        HashMap<String, Object> params = new HashMap<>();
        // This map holds only the login fields and clientver. It serves as both the request body
        // and the input to the signature.
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("support_multi", supportMulti);
        params.put("userid", userId);
        params.put("clientver", "101");
        Gson son = new Gson();
        String paramsString = son.toJson(params);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, paramsString);

        HashMap<String, String> headMap = api.buildBaseParamsNoUser();
        // The signature is computed over the body map but stored only in headMap, so the body
        // itself carries no signature field.
        String signature = api.signNoUser(params);
        headMap.put("signature", signature);
        Headers header = api.buildHeaders(headMap);

        Request request = new Request.Builder()
                .url(MusicApiClient.baseUrl() + "/v1/login_by_verifycode")
                .headers(header)
                .post(body)
                .build();

        try {
            // This blocks the worker thread, so both the listener and the follow-up request are
            // started from this thread.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                JSONObject jsonData = ResponseParser.parseLoginByVerifyCode(responseString);
                if (jsonData != null) {
                    listener.onSuccess(jsonData);
                    api.cacheLoginData("", jsonData.toString());
                    try {
                        // The follow-up runs only when status is exactly 1.
                        int status = (int) jsonData.get("status");
                        if (status == 1) {
                            // data is re-parsed from its string form, so it may arrive either as
                            // an object or as a string holding object text.
                            JSONObject dataObj = new JSONObject(jsonData.get("data").toString());
                            String userId_ = dataObj.getString("userid");
                            String token = dataObj.getString("token");
                            // userId_ is the id returned by the server, not the userId sent in the
                            // request. The follow-up is given a NullHttpResp built from this
                            // thread rather than listener.
                            api.getLoginInfo(userId_, token, new NullHttpResp(this));
                        }
                    } catch (JSONException e) {
                        listener.onSuccess(jsonData);
                    }
                } else {
                    listener.onSuccess(ResponseParser.parseGeneric(responseString));
                }
            } else {
                // For non-2xx replies, onFail receives the network response's description.
                listener.onFail(response.networkResponse().toString());
            }
        } catch (IOException e) {
            // The IO error is passed to onFail without first being printed.
            listener.onFail(e.toString());
        }
    }
}
