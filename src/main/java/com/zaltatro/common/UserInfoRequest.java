/*
 * Fetches user information for an explicitly given user id and token on a worker thread. The
 * signed map is passed to api.cacheLoginData, posted as JSON and used for the headers. A reply
 * that parseUser accepts is reported and passed to cacheLoginData as well; otherwise parseJson's
 * result is reported as a success.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class UserInfoRequest extends Thread {
  UserInfoRequest(MusicApiClient api, String userId, String token, IKGMusicHttpResp callback) {
    this.api = api;
    this.userId = userId;
    this.token = token;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    super.run();
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("appid", this.api.getAppId());
    hashMap.put("uuid", MusicApiClient.getUuid());
    hashMap.put("timestamp", MusicApiClient.timestamp());
    hashMap.put("nonce", MusicApiClient.nonce());
    // This uses the constructor's userId and token, not api.getUserId() and api.getToken() as the
    // album, lyric and category requests do.
    hashMap.put("userid", this.userId);
    hashMap.put("token", this.token);
    hashMap.put("mid", MusicApiClient.getDeviceUuid());
    hashMap.put("signature", this.api.signDefault(hashMap));
    // This happens before the request is sent, so the map reaches cacheLoginData even when the
    // call later fails.
    this.api.cacheLoginData("", hashMap.toString());
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/get_user_info";
    Request request = (new Request.Builder()).url(url).headers(this.api.buildHeaders(hashMap)).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseText = response.body().string();
        JSONObject result = ResponseParser.parseUser(responseText);
        if (result != null) {
          this.callback.onSuccess(result);
          this.api.cacheLoginData("", result.toString());
          return;
        } 
        JSONObject jsonObject = ResponseParser.parseJson(responseText);
        this.callback.onSuccess(jsonObject);
        return;
      } 
      this.callback.onFail(response.networkResponse().toString());
      return;
    } catch (IOException e) {
      this.callback.onFail(e.toString());
      return;
    } 
  }
  
  final MusicApiClient api;
  
  final String userId;
  
  final String token;
  
  final IKGMusicHttpResp callback;
}
