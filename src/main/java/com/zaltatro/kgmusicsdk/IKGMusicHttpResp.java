/*
 * Callback pair through which a music service request reports either a parsed JSON response or an
 * error text.
 */
package com.zaltatro.kgmusicsdk;

import org.json.JSONObject;

/**
 * 音乐服务请求的回调；在请求线程上回调，不在主线程。
 */
public interface IKGMusicHttpResp {

    void onSuccess(JSONObject response);

    void onFail(String error);
}
