/*
 * Sends analytics events through the Umeng MobclickAgent library under fixed event ids. Register
 * events pass a plain label, show or success. The banner, plate and album-pay events instead send
 * a one-entry map keyed by a name, or a plate id, with the action as its value.
 */
package com.cyredex.smart.utils.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class UmengAgent {

    /**
     * 广告点击
     */
    public static final String APP_AD_CLICK = "广告页点击";
    /**
     * 打开应用页面，打开钛金生活馆
     */
    public static final String APP_OPEN_APP = "打开钛金生活馆";

    public static final String APP_SA_CLICK = "分享功能点击";
    public static final String APP_SA_TYPE = "分享渠道";
    public static final String APP_SA_RESULT = "分享结果";
    public static final String APP_SA_NAME = "分享商品名称";

    /**
     * Used both as a plain label for the register event and as a map value for album-pay events.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "fail";

    /**
     * 失败原因详情
     */
    public static final String FAILURE_REASON = "失败原因";
    /**
     * 链接为空
     */
    public static final String URL_IS_NULL = "链接为空";
    /**
     * 取消
     */
    public static final String CANCLE = "取消";

    /**
     * 用户注册
     */
    private static final String USER_REGISTER = "userRegister";
    /**
     * 滚动banner
     */
    private static final String MAIN_BANNER = "mainBanner";
    /**
     * 今日榜单
     */
    private static final String PLATE_TODAY = "plateToday";
    /**
     * 每日板块
     */
    private static final String PLATE_EVERYDAY = "plateEveryday";
    /**
     * 专辑购买
     */
    private static final String ALBUM_PAY = "albumPay";

    /**
     * Map value or label for the show events, while ENTER below marks the enter events.
     */
    private static final String SHOW = "show";

    private static final String ENTER = "enter";

    /**
     * Private and empty, so the class is used only through its static methods.
     */
    private UmengAgent() {

    }

    public static void reportUserRegisterShow(Context context) {
        // The three-argument onEvent sends the string as the event's label rather than as a map.
        MobclickAgent.onEvent(context, USER_REGISTER, SHOW);
    }

    public static void reportUserRegisterSuccess(Context context) {
        MobclickAgent.onEvent(context, USER_REGISTER, SUCCESS);
    }

    public static void reportMainBannerShow(Context context, String name) {
        // Keying the map by name makes each name its own attribute: reportMainBannerShow(ctx,
        // "spring") sends {"spring": "show"} under mainBanner.
        Map<String, String> map = new HashMap<>();
        map.put(name, SHOW);
        MobclickAgent.onEvent(context, MAIN_BANNER, map);
    }

    public static void reportMainBannerEnter(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(name, ENTER);
        MobclickAgent.onEvent(context, MAIN_BANNER, map);
    }

    public static void reportPlateTodayShow(Context context, long id) {
        Map<String, String> map = new HashMap<>();
        // The id is written as a decimal string key, so 42 becomes "42".
        map.put(String.valueOf(id), SHOW);
        MobclickAgent.onEvent(context, PLATE_TODAY, map);
    }

    public static void reportPlateTodayEnter(Context context, long id) {
        Map<String, String> map = new HashMap<>();
        map.put(String.valueOf(id), ENTER);
        MobclickAgent.onEvent(context, PLATE_TODAY, map);
    }

    public static void reportPlateEverydayShow(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(name, SHOW);
        MobclickAgent.onEvent(context, PLATE_EVERYDAY, map);
    }

    public static void reportPlateEverydayEnter(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(name, ENTER);
        MobclickAgent.onEvent(context, PLATE_EVERYDAY, map);
    }

    public static void reportAlbumPayShow(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        map.put(name, SHOW);
        MobclickAgent.onEvent(context, ALBUM_PAY, map);
    }

    public static void reportAlbumPaySuccess(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        // Same key scheme as the show event, with SUCCESS as the value, so both land under
        // albumPay.
        map.put(name, SUCCESS);
        MobclickAgent.onEvent(context, ALBUM_PAY, map);
    }

}
