/*
 * Fetches one page of entries for a category on a worker thread. The body carries only categoryid,
 * page and pagesize, and those three are what signDefault signs. Identity fields come from
 * api.buildUserParams and travel only in the headers, together with the signature. A reply that
 * parseSpecial accepts goes to the callback and to api.cacheLoginData; otherwise the plain
 * parseJson result is reported as a success.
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

class CategorySpecialRequest extends Thread {
  final MusicApiClient api;
  
  final int categoryId;
  
  final int page;
  
  final int pageSize;
  
  final IKGMusicHttpResp callback;
  
  CategorySpecialRequest(MusicApiClient api, int categoryId, int page, int pageSize, IKGMusicHttpResp callback) {
    this.api = api;
    this.categoryId = categoryId;
    this.page = page;
    this.pageSize = pageSize;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    super.run();
    HashMap<String, String> hashMap = new HashMap<String, String>();
    hashMap.put("categoryid", String.valueOf(this.categoryId));
    hashMap.put("page", String.valueOf(this.page));
    hashMap.put("pagesize", String.valueOf(this.pageSize));
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    String url = MusicApiClient.baseUrl() + "/v1/category/special";
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    HashMap<String, String> userParams = this.api.buildUserParams();
    // The signature comes from the body map, not from userParams, so it covers exactly the three
    // body fields: categoryId 7, page 1, pageSize 20 sign the keys categoryid, page and pagesize
    // with the values "7", "1" and "20".
    String signature = this.api.signDefault(hashMap);
    userParams.put("signature", signature);
    Headers headers = this.api.buildHeaders(userParams);
    Request request = (new Request.Builder()).url(url).headers(headers).post(requestBody).build();
    try {
      Response response = okHttpClient.newCall(request).execute();
      if (response.isSuccessful()) {
        String responseText = response.body().string();
        JSONObject result = ResponseParser.parseSpecial(responseText);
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
    } catch (Exception e) {
      this.callback.onFail(e.toString());
      return;
    } 
  }
}
