/*
 * Callback that ignores both success and failure, so any response handed to it is dropped; it only
 * stores the login thread it receives.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import org.json.JSONObject;

/**
 * 验证码登录之后取登录信息用的回调：调用方已在登录结果里得到通知，这里不再转发。
 * 登录信息本身由 LoginByTokenTask 记在客户端上。
 */
class NullHttpResp implements IKGMusicHttpResp {
    final LoginByVerifyCodeThread thread;

    NullHttpResp(LoginByVerifyCodeThread thread) {
        this.thread = thread;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onFail(String error) {
    }
}
