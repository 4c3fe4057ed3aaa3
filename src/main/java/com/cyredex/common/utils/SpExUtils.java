/*
 * Keeps login credentials, user and family profile fields, connection settings and display
 * preferences in the shared SPUtils store, using one typed getter and setter pair per key. Most
 * getters pass their own default, which callers see until a value is saved. login(false) clears
 * the store but reads the first-entry flag beforehand and writes it back afterwards. getUserId
 * converts an id saved as an int into a long the first time it is read. setLastShowTime and isShow
 * together limit a prompt to once per day.
 */
package com.cyredex.common.utils;

import android.util.Log;

/**
 * No instance state is held; each method reads or writes SPUtils.getInstance() under one of the
 * key constants below.
 */
public final class SpExUtils {

    /**
     * Holds the time in milliseconds of the last prompt, which isShow compares against the current
     * time.
     */
    private static String LAST_SHOW_TIME = "last_show_time";  //上次显示时间
    private static String LAST_APP_VERSION = "last_app_version";  //上次App版本

    private static final String USER_ID = "user_id"; // 用户id
    private static final String TOKEN = "token";
    private static final String RONG_TOKEN = "rong_token";
    private static final String TOKEN_FOR_REFRESH = "token_for_refresh";
    private static final String CURRENT_DEVICE = "current_device"; // 用户当前device
    private static final String IMAGE_VIEW_KEY = "image_view_key";
    private static final String FAMILY_NAME = "family_name"; // 家庭名称
    private static final String USER_NUMBER = "user_number"; // 用户号码
    private static final String USER_NAME = "user_name";
    private static final String LOGIN = "login2"; //  判断是否登录
    private static final String IS_FIRST = "is_first2"; // 判断是否第一次进入
    private static final String NETTY_HOST = "netty_host"; // 域名
    private static final String NETTY_PORT = "netty_prot"; // 端口
    private static final String BABY_SEX = "baby_sex"; // 宝贝性别
    private static final String BABY_BIRTHDAY = "baby_birthday"; // 宝贝生日
    private static final String BE_INVITED_INTO_FAMILY = "be_invited_into_family"; // 是否被邀请加入家庭
    private static final String BECOME_ADMIN = "become_admin";
    private static final String ROBOT_USER_ID = "robot_user_id"; // 机器人id
    private static final String PLAY_MODE = "play_mode"; // 播放模式
    private static final String ZI_YUE_XING_CATEGORY_ID = "zi_yue_xing_category_id";
    private static final String NOTIFICATION_SHOW = "notification_show"; // 是否显示通知


    /**
     * 获取本地用户id(已兼容升级问题：旧版本以int保存）
     */
    public static long getUserId(){
        // Reading an int-typed value as a long throws, so the catch branch reads it as an int
        // instead; for example, a stored int 42 is read as 42, rewritten as the long 42L, and
        // later calls take the long path.
        long userId = 0;
        try {
            userId = SPUtils.getInstance().getLong(USER_ID, 0);
        }catch (Exception e){
            userId = SPUtils.getInstance().getInt(USER_ID, 0);
            // An id of 0 or below is returned without being rewritten, so such a value goes
            // through the catch branch on every call.
            if(userId > 0) {
                SPUtils.getInstance().put(USER_ID, userId);
            }

        }

        Log.d("SpExUtils " ," getUserId " + userId);
        return userId;
    }

    /**
     * 保存用户id
     * @param userId
     */
    public static void saveUserId(long userId) {
        SPUtils.getInstance().put(USER_ID, userId);
    }

    public static String getToken() {
        // Returns an empty string rather than null when no token is saved, so callers should test
        // for emptiness.
        return SPUtils.getInstance().getString(TOKEN, "");
    }

    /**
     * 重设本地token
     */
    public static void saveToken(String token) {
        SPUtils.getInstance().put(TOKEN, token);
    }

    public static String getRongToken() {
        return SPUtils.getInstance().getString(RONG_TOKEN, "");
    }

    /**
     * 重设本地rongToken
     */
    public static void setRongToken( String rongToken ) {
        SPUtils.getInstance().put(RONG_TOKEN, rongToken);
    }

    /**
     * 保存当前使用设备id
     */
    public static void saveCurrentDeviceId(long deviceId) {
        SPUtils.getInstance().put(CURRENT_DEVICE, deviceId);
    }

    /**
     * 获取当前使用设备id
     */
    public static long getCurrentDeviceId() {
        return SPUtils.getInstance().getLong(CURRENT_DEVICE, 0);
    }

    public static void setImageViewKey(String key) {
        SPUtils.getInstance().put(IMAGE_VIEW_KEY, key);
    }

    public static String getImageViewKey() {
        // Unlike the other string getters, no default is passed here, so a missing key gives
        // whatever SPUtils's one-argument overload returns.
        return SPUtils.getInstance().getString(IMAGE_VIEW_KEY);
    }

    public static void setUserNumber(String userNumber) {
        SPUtils.getInstance().put(USER_NUMBER, userNumber);
    }

    public static String getUserNumber() {
        return SPUtils.getInstance().getString(USER_NUMBER, "");
    }

    public static void setUserName(String userName) {
        SPUtils.getInstance().put(USER_NAME, userName);
    }

    /**
     * The caller supplies the fallback name to use when none has been saved.
     */
    public static String getUserName(String defaultName) {
        return SPUtils.getInstance().getString(USER_NAME, defaultName);
    }

    /**
     * 重设本地refreshToken
     */
    public static void saveRefreshToken(String refreshToken) {
        SPUtils.getInstance().put(TOKEN_FOR_REFRESH, refreshToken);
    }

    /**
     * 获取本地RefreshToken
     */
    public static String getTokenForRefresh() {
        return SPUtils.getInstance().getString(TOKEN_FOR_REFRESH, "");
    }

    /**
     * 获取是否已登录
     *
     * @return boolean
     */
    public static boolean isLogin() {
        return SPUtils.getInstance().getBoolean(LOGIN, false);
    }

    /**
     * 设置登录状态，退出登录时清空本地数据（保留是否第一次进入）
     */
    public static void login(boolean isLogin) {
        // Writing LOGIN first only matters for isLogin true; on logout the clear below removes it,
        // and isLogin then falls back to false.
        SPUtils.getInstance().put(LOGIN, isLogin);
        if (!isLogin) {
            // This must be read before clear, because once IS_FIRST is gone isFirstIn returns its
            // default true; for example, a user who has already entered (false) would otherwise be
            // treated as new after logging out.
            boolean isFirst = isFirstIn();
            SPUtils.getInstance().clear(true);
            firstIn(isFirst);
        }
    }

    /**
     * 获取是否是第一次进入
     *
     * @return boolean
     */
    public static boolean isFirstIn(){
        // A fresh install or a cleared store reads as true.
        return SPUtils.getInstance().getBoolean(IS_FIRST,true);
    }

    /**
     * 设置是否为第一次进入
     */
    public static void firstIn(boolean isFirst){
        SPUtils.getInstance().put(IS_FIRST,isFirst);
    }

    /**
     * 获取域名
     */
    public static String getHost(String originHost) {
        // originHost is returned unless an override host has been saved with setHost.
        return SPUtils.getInstance().getString(NETTY_HOST, originHost);
    }

    /**
     * 设置域名
     */
    public static void setHost(String host) {
        SPUtils.getInstance().put(NETTY_HOST, host);
    }

    /**
     * 获取端口
     */
    public static int getPort() {
        // Falls back to port 7667 when no port has been saved.
        return SPUtils.getInstance().getInt(NETTY_PORT, 7667);
    }

    /**
     * 设置端口
     */
    public static void setPort(int port) {
        SPUtils.getInstance().put(NETTY_PORT, port);
    }

    /**
     * 获取生日
     */
    public static long getBabyBirthday() {
        return SPUtils.getInstance().getLong(BABY_BIRTHDAY, 0);
    }

    /**
     * 设置生日
     */
    public static void setBabyBirthday(long birthday) {
        SPUtils.getInstance().put(BABY_BIRTHDAY, birthday);
    }

    /**
     * 获取性别
     */
    public static int getBabySex() {
        // The default -1 separates "never set" from any saved sex value.
        return SPUtils.getInstance().getInt(BABY_SEX, -1);
    }

    /**
     * 设置性别
     */
    public static void setBabySex(int babySex) {
        SPUtils.getInstance().put(BABY_SEX, babySex);
    }

    /**
     * 获取家庭名称
     */
    public static String getFamilyName() {
        return SPUtils.getInstance().getString(FAMILY_NAME, "");
    }

    /**
     * 设置家庭名称
     */
    public static void setFamilyName(String familyName) {
        SPUtils.getInstance().put(FAMILY_NAME, familyName);
    }


    /**
     * @param lastShowTime 上次显示提示时间
     */
    public static void setLastShowTime(long lastShowTime) {
        // The value should be in milliseconds, like the curTime later passed to isShow, because
        // the day threshold there is counted in milliseconds.
        SPUtils.getInstance().put(LAST_SHOW_TIME, lastShowTime);
    }

    /**
     * @param curTime 当前时间
     * @return 是否要显示提示
     */
    public static  boolean  isShow(long curTime){
        // No default is passed; -1 is the value the next line treats as "never shown".
        long lastShowTime = SPUtils.getInstance().getLong(LAST_SHOW_TIME);
        // One day is 1*24*60*60*1000 = 86,400,000 ms. With last 1,000,000 and cur 87,400,000 the
        // gap equals the threshold and returns true, while cur 87,399,999 returns false.
        return lastShowTime == -1 ?   true  :  (curTime - lastShowTime) >=  (1 * 24 * 60 * 60 * 1000);
    }

    /**
     * @param lastAppVersion 上次App版本
     */
    public static void setLastAppVersion(int lastAppVersion) {
        SPUtils.getInstance().put(LAST_APP_VERSION, lastAppVersion);
    }

    /**
     * @return  上次App版本号
     */
    public static int getLastAppVersion() {
        // 0 is returned when no version has been saved.
        return SPUtils.getInstance().getInt(LAST_APP_VERSION, 0);
    }

    /**
     * 获取 播放模式
     *
     * @return int
     */
    public static int getPlayMode() {
        // Mode 1 is used until setPlayMode saves another value.
        return SPUtils.getInstance().getInt(PLAY_MODE, 1);
    }

    /**
     * 设置 播放模式
     */
    public static void  setPlayMode(int playMode) {
        SPUtils.getInstance().put(PLAY_MODE, playMode);
    }


    /**
     * 获取 ziYueXing类别Id
     *
     */
    public static long getZiYueXingCategoryId() {
        // 0 is returned when no category id has been saved.
        return SPUtils.getInstance().getLong(ZI_YUE_XING_CATEGORY_ID, 0L);
    }

    /**
     * 设置 ziYueXing类别Id
     */
    public static void  setZiYueXingCategoryId(long ziYueXingCategoryId) {
        SPUtils.getInstance().put(ZI_YUE_XING_CATEGORY_ID, ziYueXingCategoryId);
    }



    /**
     * 获取 是否显示通知
     *
     * @return boolean
     */
    public static boolean isNotificationShow() {
        // Notifications count as shown until setNotificationShow(false) is saved.
        return SPUtils.getInstance().getBoolean(NOTIFICATION_SHOW, true);
    }

    /**
     * 设置 是否显示通知
     */
    public static void setNotificationShow(boolean isShow) {
        SPUtils.getInstance().put(NOTIFICATION_SHOW, isShow);
    }

}
