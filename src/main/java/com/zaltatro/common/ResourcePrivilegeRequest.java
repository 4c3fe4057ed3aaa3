/*
 * Asks the server for privilege information on a list of resources, on a worker thread. The list
 * is posted as the JSON body under the key "resource". Identity fields from api.buildUserParams
 * and a signature go in the headers. The parsed reply is reported as a success and passed to
 * api.cacheLoginData; HTTP errors and exceptions become onFail.
 */
package com.zaltatro.common;

import com.google.gson.Gson;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

class ResourcePrivilegeRequest extends Thread {
  final MusicApiClient api;
  
  /**
   * Raw list that Gson serializes as it is, so the element types decide the JSON: a list of two
   * strings gives {"resource":["a","b"]}.
   */
  final ArrayList resources;
  
  ResourcePrivilegeRequest(MusicApiClient api, ArrayList resources, IKGMusicHttpResp callback) {
    this.api = api;
    this.resources = resources;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    super.run();
    // The map is Object-typed so the list can be stored as a value, letting Gson emit a JSON array
    // instead of a string.
    HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
    hashMap.put("resource", this.resources);
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    String url = MusicApiClient.baseUrl() + "/v1/media/get_res_privilege";
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    HashMap<String, String> userParams = this.api.buildUserParams();
    // The signature is computed over an empty parameter map
    HashMap<String, String> emptyParams = new HashMap<String, String>();
    // Because the signed map is empty, the signature does not change with the resources sent.
    String signature = this.api.signDefault(emptyParams);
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
      this.callback.onFail(response.networkResponse().toString());
      return;
    } catch (Exception e) {
      this.callback.onFail(e.toString());
      return;
    } 
  }
  
  final IKGMusicHttpResp callback;
}
