/*
 * Keeps the signed-in user's id, token, token save time and the device id they were saved for in
 * shared preferences, and reads the current device's IoT type from the device data source.
 */
package com.cyredex.smart.module.kougou;

import android.text.TextUtils;

import com.cyredex.common.utils.SPUtils;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.persistence.DataSource;

/**
 * desc   : sp保存kg信息
 */
public final class KGSpUtils {

    private static final String USER_ID = "kugou_user_id";
    private static final String USER_TOKEN = "kugou_user_token";
    private static final String USER_TOKEN_TIME = "kugou_user_token_time";
    private static final String KG_DEVICE = "kugou_device";

    /**
     * Stores only when both values are present. If either is empty, all four keys reset, with 0
     * for the time and the device. A save stamps the current time and the current device id.
     */
    public static void saveUserInfo(String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            SPUtils.getInstance().put(USER_ID, "");
            SPUtils.getInstance().put(USER_TOKEN, "");
            SPUtils.getInstance().put(USER_TOKEN_TIME, 0);
            SPUtils.getInstance().put(KG_DEVICE,  0L);
        } else {
            SPUtils.getInstance().put(USER_ID, userId);
            SPUtils.getInstance().put(USER_TOKEN, token);
            SPUtils.getInstance().put(USER_TOKEN_TIME, System.currentTimeMillis());
            SPUtils.getInstance().put(KG_DEVICE, SpExUtils.getCurrentDeviceId());
        }
    }

    /**
     * Returns 0 when nothing was saved or after a reset.
     */
    public static long getKGDeviceId() {
        return SPUtils.getInstance().getLong(KG_DEVICE, 0L);
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString(USER_ID);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(USER_TOKEN);
    }

    /**
     * A time stored as an int makes getLong throw. The int is then read and, if positive, written
     * back through the long overload, so later reads take the first branch.
     */
    public static long getTokenTime() {
        long time = 0L;
        try {
            time = SPUtils.getInstance().getLong(USER_TOKEN_TIME, 0L);
        } catch (Exception e) {
            // older versions stored the time as an int
            time = SPUtils.getInstance().getInt(USER_TOKEN_TIME, 0);
            if (time > 0) {
                SPUtils.getInstance().put(USER_TOKEN_TIME, time);
            }
        }
        return time;
    }
    public static int getType() {
        // Fetches the current device's record on each call and returns its IoT type.
        int type = DataSource.provideDeviceInfoDataSource().getDeviceInfo(SpExUtils.getCurrentDeviceId()).kugouIotType;
        return type;
    }
}
