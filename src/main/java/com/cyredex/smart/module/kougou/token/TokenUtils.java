/*
 * Keeps the music SDK session tied to the current device and its stored login. The stored token
 * time and device id from KGSpUtils decide whether a login is valid or must be refreshed.
 * registerWithAppID first runs the refresh check, which may clear the saved user info and request
 * a new login by token; it then registers with the SDK using one of two app id and key pairs,
 * chosen by the stored type. A successful login writes the new user id and token back to
 * KGSpUtils.
 */
package com.cyredex.smart.module.kougou.token;

import android.content.Context;
import android.util.Log;

import com.elnovex.shop.net.utils.LongLog;
import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;
import com.zaltatro.kgmusicsdk.KGMusicSDK;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.module.kougou.KGSpUtils;
import com.cyredex.smart.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUtils {

    private static String TAG = ToastUtils.class.getSimpleName();
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000.
     */
    private static long expired = 7 * 24 * 60 * 60 * 1000;

    //服务端申请的appId

    private static final String IOT_APPID = "YOUR_IOT_APP_ID";
    private static final String IOT_APPKEY = "YOUR_IOT_APP_KEY";
    private static final String YX_APPID = "YOUR_YX_APP_ID";
    private static final String YX_APPKEY = "YOUR_YX_APP_KEY";
    /**
     * These public aliases always point at the IOT pair; registerWithAppID picks its own pair by
     * type.
     */
    public final static String APP_ID = IOT_APPID;
    public final static String APP_KEY = IOT_APPKEY;

    //    根据设备ID判断登录信息是否过期
    public static boolean isNeedLogin() {
        // With matching device ids, a token saved three days ago gives 259,200,000 < 604,800,000,
        // so this returns true; an unsaved time of 0 gives false.
        long tokenTime = KGSpUtils.getTokenTime();
        long currentTime = System.currentTimeMillis();
        boolean isValid = tokenTime > 0 && (currentTime - tokenTime < expired);
        if (KGSpUtils.getKGDeviceId() != SpExUtils.getCurrentDeviceId()) {
            return false;
        } else {
            return isValid;
        }
    }

    private static void checkTokenUpdate() {
        boolean isExpired = false;//是否快要过期
        if (KGSpUtils.getKGDeviceId() != SpExUtils.getCurrentDeviceId()) {
            isExpired = true;//设备变了就直接认为过期
        } else {
            long tokenTime = KGSpUtils.getTokenTime();
            long currentTime = System.currentTimeMillis();
            // Flags expiry only when the stored time is below the seven-day span in ms and more
            // than six days have passed since it; an unsaved time of 0 is flagged.
            if (tokenTime < expired && currentTime - tokenTime > expired - 24 * 60 * 60 * 1000) {
                isExpired = true;//快要过期了
            }
        }
        if (isExpired) {
            // The stored user info is cleared before the new login is requested.
            KGSpUtils.saveUserInfo("", "");
            loginWithToken();
        }
    }

    private static void loginWithToken() {
        String userId = KGSpUtils.getUserId();
        String userToken = KGSpUtils.getUserToken();

        KGMusicSDK.sharedInstance().loginWithToken(userId, userToken, new IKGMusicHttpResp() {
            @Override
            public void onSuccess(JSONObject response) {
                LongLog.d(TAG, "loginWithToken onSuccess");
                // 登陆成功，可以取出对应的信息

                try {
                    // The new userid and token are read from the response's data object; if the
                    // JSON is malformed, the stored values stay as they were.
                    KGSpUtils.saveUserInfo(response.getJSONObject("data").getString("userid"), response.getJSONObject("data").getString("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                Log.d(TAG, "onFail: " + error);
            }
        });
    }

    public static void registerWithAppID(Context context) {
        checkTokenUpdate();
        // Type 5 registers with the YX pair and any other type with the IOT pair, both passing the
        // current device id as a string and the stored user id and token.
        if (KGSpUtils.getType() == 5) {
            KGMusicSDK.sharedInstance().registerWithAppID(YX_APPID, YX_APPKEY, String.valueOf(SpExUtils.getCurrentDeviceId()), KGSpUtils.getUserId(), KGSpUtils.getUserToken());
        } else {
            KGMusicSDK.sharedInstance().registerWithAppID(IOT_APPID, IOT_APPKEY, String.valueOf(SpExUtils.getCurrentDeviceId()), KGSpUtils.getUserId(), KGSpUtils.getUserToken());
        }
    }


}
