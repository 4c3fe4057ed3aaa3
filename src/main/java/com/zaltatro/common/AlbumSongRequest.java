/*
 * Fetches one page of an album's songs on a background thread. The caller creates the object and
 * calls start(); run builds a signed parameter map, posts it as JSON to the album-song endpoint
 * with headers built from the same map, and reports the outcome to the callback. execute() blocks
 * only this worker thread, so the callback also runs on it. A reply that parseAlbumSong accepts is
 * also handed to api.cacheLoginData.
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

class AlbumSongRequest extends Thread {
  final MusicApiClient api;
  
  final int albumId;
  
  final int page;
  
  final int pageSize;
  
  final IKGMusicHttpResp callback;
  
  AlbumSongRequest(MusicApiClient api, int albumId, int page, int pageSize, IKGMusicHttpResp callback) {
    this.api = api;
    this.albumId = albumId;
    this.page = page;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    super.run();
    // Every value is a String, so Gson writes numbers quoted: albumId 42 and page 1 go out as "42"
    // and "1". Key order in the JSON follows HashMap iteration, which is unspecified.
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("appid", this.api.getAppId());
    hashMap.put("uuid", MusicApiClient.getUuid());
    hashMap.put("timestamp", MusicApiClient.timestamp());
    hashMap.put("nonce", MusicApiClient.nonce());
    hashMap.put("userid", this.api.getUserId());
    hashMap.put("token", this.api.getToken());
    hashMap.put("albumid", String.valueOf(this.albumId));
    hashMap.put("page", String.valueOf(this.page));
    hashMap.put("pagesize", String.valueOf(this.pageSize));
    // The signature must be added last, because signDefault reads the map as it stands and any
    // field put afterwards would not be covered by it.
    hashMap.put("signature", this.api.signDefault(hashMap));
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/album/song";
    Request request = (new Request.Builder()).url(url).headers(this.api.buildHeaders(hashMap)).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseText = response.body().string();
        JSONObject result = ResponseParser.parseAlbumSong(responseText);
        if (result != null) {
          this.callback.onSuccess(result);
          this.api.cacheLoginData("", result.toString());
          return;
        } 
        // When parseAlbumSong yields null, the raw text is parsed with parseJson and still
        // reported as a success, not a failure.
        JSONObject jsonObject = ResponseParser.parseJson(responseText);
        this.callback.onSuccess(jsonObject);
        return;
      } 
      this.callback.onFail(response.networkResponse().toString());
      return;
    } catch (IOException e) {
      e.printStackTrace();
      this.callback.onFail(e.toString());
      return;
    } 
  }
}
