/*
 * Exchanges third-party login content for a token on a worker thread. Unlike the other requests,
 * the timestamp and client version come from the caller, appid is fixed, and the map is signed
 * with signThirdToken. The full request map, signature included, is passed to api.cacheLoginData
 * before sending. A reply that parseUser accepts is passed to it again afterwards; otherwise
 * parseJson's result is reported as a success.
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

class ThirdTokenRequest extends Thread {
  final MusicApiClient api;
  
  /**
   * Supplied by the caller and sent unchanged, unlike the timestamp() value the other requests
   * generate.
   */
  final String timestamp;
  
  final String userId;
  
  final String p;
  
  final String thirdContent;
  
  final String clientVer;
  
  final String key;
  
  ThirdTokenRequest(MusicApiClient api, String timestamp, String userId, String p, String thirdContent, String clientVer, String key, IKGMusicHttpResp callback) {
    this.api = api;
    this.timestamp = timestamp;
    this.userId = userId;
    this.p = p;
    this.thirdContent = thirdContent;
    this.clientVer = clientVer;
    this.key = key;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    super.run();
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("appid", "1005");
    hashMap.put("uuid", MusicApiClient.getUuid());
    hashMap.put("timestamp", this.timestamp);
    hashMap.put("nonce", MusicApiClient.nonce());
    hashMap.put("userid", this.userId);
    hashMap.put("p", this.p);
    hashMap.put("third_content", this.thirdContent);
    hashMap.put("mid", MusicApiClient.getDeviceUuid());
    hashMap.put("clientver", this.clientVer);
    hashMap.put("key", this.key);
    // The signature goes in last so that every other field, key included, is in the map
    // signThirdToken reads.
    hashMap.put("signature", this.api.signThirdToken(hashMap));
    // HashMap.toString gives the form {key=value, ...}, so this call receives every field,
    // including key and signature, in that text form.
    this.api.cacheLoginData("", hashMap.toString());
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/get_third_token";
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
  
  final IKGMusicHttpResp callback;
}
