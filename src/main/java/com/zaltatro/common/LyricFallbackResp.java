/*
 * Adapts a lyric download's outcome for the search that started it: a success passes through
 * unchanged, while any failure becomes the fixed message "none lyric!" on the search's callback.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import org.json.JSONObject;

class LyricFallbackResp implements IKGMusicHttpResp {
  final LyricSearchRequest searchRequest;
  
  LyricFallbackResp(LyricSearchRequest searchRequest) {
    this.searchRequest = searchRequest;
  }
  
  @Override
  public void onFail(String message) {
    this.searchRequest.callback.onFail("none lyric!");
  }
  
  @Override
  public void onSuccess(JSONObject result) {
    this.searchRequest.callback.onSuccess(result);
  }
}
