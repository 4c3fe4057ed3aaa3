/*
 * Requests a verification code for a mobile number on a worker thread. The map carries an empty
 * userid and token, a fixed client version and the device id. It is signed with signMobileCode
 * rather than signDefault and serves as both the JSON body and the header source. A reply that
 * parseJson accepts goes to the callback and to api.cacheLoginData; otherwise parseGeneric's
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

class SendMobileCodeRequest extends Thread {
  SendMobileCodeRequest(MusicApiClient api, String mobile, IKGMusicHttpResp callback) {
    this.api = api;
    this.mobile = mobile;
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
    // userid and token are empty strings but still present, so they are part of what
    // signMobileCode signs and are sent as keys.
    hashMap.put("userid", "");
    hashMap.put("token", "");
    hashMap.put("mobile", this.mobile);
    hashMap.put("clientver", "101");
    // mid comes from getDeviceUuid, separate from the uuid field above, which comes from getUuid.
    hashMap.put("mid", MusicApiClient.getDeviceUuid());
    hashMap.put("signature", this.api.signMobileCode(hashMap));
    String json = (new Gson()).toJson(hashMap);
    OkHttpClient okHttpClient = new OkHttpClient();
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    String url = MusicApiClient.baseUrl() + "/v1/send_mobile_code";
    Request request = (new Request.Builder()).url(url).headers(this.api.buildHeaders(hashMap)).post(requestBody).build();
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
        this.callback.onSuccess(ResponseParser.parseGeneric(responseText));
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
  
  final MusicApiClient api;
  
  final String mobile;
  
  final IKGMusicHttpResp callback;
}
