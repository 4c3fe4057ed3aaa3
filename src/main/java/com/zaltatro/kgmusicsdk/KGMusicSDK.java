/*
 * A single process-wide instance holds at most one KugouSsoApi client, and every request method
 * reads that client once and either forwards to it or fails through the callback. Until
 * registerWithAppID has run, the field is null. A login by verify code goes to the client with its
 * two extra arguments left null.
 */
package com.zaltatro.kgmusicsdk;

import com.zaltatro.common.KugouSsoApi;

/**
 * 音乐服务的入口：registerWithAppID 之后才能发请求，之前的请求直接 onFail。
 */
public class KGMusicSDK {

    private static final KGMusicSDK INSTANCE = new KGMusicSDK();

    /**
     * Volatile, so a client set by registerWithAppID on one thread is seen by request methods on
     * other threads; null until the first registration.
     */
    private volatile KugouSsoApi api;

    private KGMusicSDK() {
    }

    public static KGMusicSDK sharedInstance() {
        return INSTANCE;
    }

    /**
     * 每次调用都换成新的客户端，旧的登录信息随之丢弃。
     */
    public void registerWithAppID(String appId, String appKey, String deviceId, String userId, String token) {
        api = new KugouSsoApi(appId, appKey, deviceId, userId, token);
    }

    public void loginWithToken(String userId, String token, IKGMusicHttpResp resp) {
        // Read into a local once, so a re-registration happening at the same time cannot make the
        // null check and the call see different clients.
        KugouSsoApi client = api;
        if (client == null) {
            resp.onFail("KGMusicSDK is not registered");
            return;
        }
        client.loginByToken(userId, token, resp);
    }

    public void sendMobileCode(String mobile, IKGMusicHttpResp resp) {
        KugouSsoApi client = api;
        if (client == null) {
            resp.onFail("KGMusicSDK is not registered");
            return;
        }
        client.sendMobileCode(mobile, resp);
    }

    public void loginByVerifyCode(String mobile, String code, IKGMusicHttpResp resp) {
        KugouSsoApi client = api;
        if (client == null) {
            resp.onFail("KGMusicSDK is not registered");
            return;
        }
        client.loginByVerifyCode(mobile, code, null, null, resp);
    }
}
