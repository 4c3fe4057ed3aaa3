/*
 * Requests the full category list on its own thread by posting an empty JSON object and returning
 * the parsed reply to the callback. It signs an empty map and sends that signature in headers
 * built from api.buildUserParams, instead of signing request fields. Call start() to run it; the
 * callback fires on this worker thread.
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

class CategoryListRequest extends Thread {
  CategoryListRequest(MusicApiClient api, IKGMusicHttpResp callback) {
    this.api = api;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    // The Thread was built without a Runnable, so super.run() does nothing here.
    super.run();
    HashMap<String, String> hashMap = new HashMap<String, String>();
    // Gson writes the empty map as "{}", and that is the whole request body.
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    String url = MusicApiClient.baseUrl() + "/v1/category/alllist";
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    HashMap<String, String> userParams = this.api.buildUserParams();
    String signature = this.api.signDefault(hashMap);
    userParams.put("signature", signature);
    Headers headers = this.api.buildHeaders(userParams);
    Request request = (new Request.Builder()).url(url).headers(headers).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseText = response.body().string();
        JSONObject result = ResponseParser.parseJson(responseText);
        if (result != null) {
          this.callback.onSuccess(result);
          this.api.cacheLoginData("", result.toString());
          return;
        } 
        JSONObject jsonObject = ResponseParser.parseJson(responseText);
        this.callback.onSuccess(jsonObject);
        return;
      } 
      // A non-2xx status goes to onFail with the network response's string form, not the body
      // text.
      this.callback.onFail(response.networkResponse().toString());
      return;
    } catch (Exception e) {
      this.callback.onFail(e.toString());
      return;
    } 
  }
  
  final MusicApiClient api;
  
  final IKGMusicHttpResp callback;
}
