/*
 * Downloads one lyric on a worker thread, identified by an id and an access key. The request map
 * is signed, posted as the JSON body and also turned into the headers. Only a reply that
 * parseLyric accepts counts as a success; it goes to the callback and to api.cacheLoginData.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class LyricDownloadRequest extends Thread {
  LyricDownloadRequest(MusicApiClient api, int id, String accessKey, IKGMusicHttpResp callback) {
    this.api = api;
    this.id = id;
    this.accessKey = accessKey;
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
    hashMap.put("userid", this.api.getUserId());
    hashMap.put("token", this.api.getToken());
    hashMap.put("id", String.valueOf(this.id));
    hashMap.put("accesskey", this.accessKey);
    // Format and charset are fixed, so every download asks for LRC text in UTF-8. Both fields are
    // part of the signed map.
    hashMap.put("fmt", "lrc");
    hashMap.put("charset", "utf8");
    hashMap.put("signature", this.api.signDefault(hashMap));
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/lyric/download";
    Request request = (new Request.Builder()).url(url).headers(this.api.buildHeaders(hashMap)).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseText = response.body().string();
        JSONObject result = ResponseParser.parseLyric(responseText);
        if (result != null) {
          this.callback.onSuccess(result);
          this.api.cacheLoginData("", result.toString());
          return;
        } 
        String failure = response.networkResponse().toString();
        this.callback.onFail(failure);
        return;
      } 
      String failure = response.networkResponse().toString();
      IKGMusicHttpResp resp = this.callback;
      resp.onFail(failure);
      return;
    } catch (Exception e) {
      IKGMusicHttpResp resp = this.callback;
      resp.onFail(e.toString());
      return;
    } 
  }
  
  final MusicApiClient api;
  
  final int id;
  
  final String accessKey;
  
  final IKGMusicHttpResp callback;
}
