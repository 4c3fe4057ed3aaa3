/*
 * Finds a lyric in two steps. run posts a signed search by keyword, duration and hash. If the
 * server returns status 1 with at least one candidate, it passes the first candidate to
 * api.requestLyricDownload through a LyricFallbackResp wrapper. In that case this thread returns
 * without calling the callback, and the download's outcome reaches the callback later through the
 * wrapper. An empty candidate list and a download failure reported to the wrapper both produce
 * "none lyric!".
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class LyricSearchRequest extends Thread {
  final MusicApiClient api;
  
  final String keyword;
  
  final int duration;
  
  final String hash;
  
  /**
   * LyricFallbackResp reads this field directly to forward the download's result.
   */
  final IKGMusicHttpResp callback;
  
  LyricSearchRequest(MusicApiClient api, String keyword, int duration, String hash, IKGMusicHttpResp callback) {
    this.api = api;
    this.keyword = keyword;
    this.duration = duration;
    this.hash = hash;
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
    try {
      // Encoding happens before signing, so the signature and the body both carry the encoded
      // form: "a b" is sent as "a+b". UTF-8 is always available, so the catch does not run in
      // practice.
      String encodedKeyword = URLEncoder.encode(this.keyword, "UTF-8");
      hashMap.put("keyword", encodedKeyword);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } 
    hashMap.put("duration", String.valueOf(this.duration));
    hashMap.put("hash", this.hash);
    hashMap.put("signature", this.api.signDefault(hashMap));
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/lyric/search";
    Request request = (new Request.Builder()).url(url).headers(this.api.buildHeaders(hashMap)).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        JSONObject jsonObject = ResponseParser.parseJson(response.body().string());
        // A missing status, data or candidates field throws JSONException, which the catch below
        // turns into onFail.
        int status = jsonObject.getInt("status");
        // A status other than 1 is reported to the callback as a failure.
        if (status != 1) {
          this.callback.onFail(jsonObject.toString());
          return; 
        }
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray candidates = data.getJSONArray("candidates");
        if (candidates.length() > 0) {
          // Download the lyric of the first candidate
          int id = candidates.getJSONObject(0).getInt("id");
          String accessKey = candidates.getJSONObject(0).getString("accesskey");
          this.api.requestLyricDownload(id, accessKey, new LyricFallbackResp(this));
          return;
        } 
        this.callback.onFail("none lyric!");
        return;
      } 
      this.callback.onFail(response.networkResponse().toString());
      return;
    } catch (Exception e) {
      this.callback.onFail(e.toString());
      return;
    } 
  }
}
