/*
 * Shared base for the music service calls. It holds the app credentials and the current user,
 * builds per-request public parameters with a fresh timestamp and nonce, turns them into request
 * headers and signs them. Each request method starts a separate task that reads these helpers from
 * this client. When loginInfo is set, getUserId and getToken return the logged-in user instead of
 * the constructor values. Device identity is static and shared by every instance in the process.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 音乐服务客户端：保存 appid/appkey 与用户凭证，给各请求线程提供公共参数、签名和请求头。
 * <p>
 * 签名：md5(签名方式 + "|" + 参数 + "|" + appkey)，参数按键名排序拼成 k=v&k=v（不含 signature 和 null 值）。
 * 各签名方式在传入的参数里补上缺少的身份字段（见 sign* 方法），服务端从请求头取同样的字段来验签。
 */
public class MusicApiClient {

    /** 服务地址由系统属性 smart.music.base 设置，默认指向本机的音乐服务替身。 */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8867";

    /**
     * Generated once when the class loads; it is 32 hex digits without hyphens and stays stable
     * only for the life of the process.
     */
    private static final String UUID_ = UUID.randomUUID().toString().replace("-", "");
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Static and overwritten by every constructor, so the most recently built client decides the
     * machine code for all instances.
     */
    private static volatile String deviceId;

    private final String appId;
    private final String appKey;
    private final String userId;
    private final String token;
    /**
     * ConcurrentHashMap, so writes from several request threads need no extra locking.
     */
    private final Map<String, String> loginData = new ConcurrentHashMap<>();

    /**
     * 最近一次按 token 登录得到的用户信息（userid、token 等）；有值时优先于注册时给的凭证。
     */
    volatile JSONObject loginInfo;

    public MusicApiClient(String appId, String appKey, String deviceId, String userId, String token) {
        this.appId = appId;
        this.appKey = appKey;
        this.userId = userId;
        this.token = token;
        // A null or empty deviceId is accepted; getDeviceUuid then falls back to the process uuid.
        MusicApiClient.deviceId = deviceId;
    }

    /** 每次读取系统属性，测试可在运行中改指向。 */
    public static String baseUrl() {
        return System.getProperty("smart.music.base", DEFAULT_BASE_URL);
    }

    /** 本次安装（进程）的 uuid */
    public static String getUuid() {
        return UUID_;
    }

    /** 由注册时的设备 id 得出的机器码，未注册设备时用 uuid */
    public static String getDeviceUuid() {
        String id = deviceId;
        if (id == null || id.isEmpty()) {
            return UUID_;
        }
        // A name-based UUID of "device:" plus the id, so the same id always yields the same 32 hex
        // digits.
        return UUID.nameUUIDFromBytes(("device:" + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /**
     * 16 random bytes as 32 lowercase hex digits, new on every call.
     */
    public static String nonce() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    /** 秒级时间戳 */
    public static String timestamp() {
        // Integer division drops the milliseconds; for example, 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        // loginInfo is read once into a local, so the null check and the lookup use the same
        // object. If it lacks "userid", the constructor value is returned.
        JSONObject info = loginInfo;
        return info != null ? info.optString("userid", userId) : userId;
    }

    public String getToken() {
        JSONObject info = loginInfo;
        return info != null ? info.optString("token", token) : token;
    }

    public void cacheLoginData(String key, String data) {
        // Throws NullPointerException for a null key or value, as ConcurrentHashMap does.
        loginData.put(key, data);
    }

    // ---- 公共参数 ----

    /** 未登录时的公共参数 */
    public HashMap<String, String> buildBaseParamsNoUser() {
        // Each call makes a new timestamp and nonce. A request must build its map once and use
        // that same map for both the signature and buildHeaders; building it twice would put a
        // different nonce in the headers than in the signature.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", getAppId());
        params.put("uuid", getUuid());
        params.put("timestamp", timestamp());
        params.put("nonce", nonce());
        params.put("mid", getDeviceUuid());
        return params;
    }

    /** 指定用户的公共参数（不带 token） */
    public HashMap<String, String> buildBaseParams(String userId) {
        HashMap<String, String> params = buildBaseParamsNoUser();
        params.put("userid", userId);
        return params;
    }

    /** 当前用户的公共参数 */
    public HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = buildBaseParams(getUserId());
        // The token comes from getToken, so after a token login it is the logged-in user's token.
        params.put("token", getToken());
        return params;
    }

    /** 参数逐个放进请求头，null 值不放 */
    public Headers buildHeaders(Map<String, ?> params) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Values are converted with String.valueOf. OkHttp's Headers.Builder throws
                // IllegalArgumentException for a name or value with characters it does not allow,
                // such as non-ASCII text.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    // ---- 签名 ----

    /** 默认签名：补上 appid、当前用户的 userid 和 token */
    public String signDefault(Map<String, ?> params) {
        // The copy leaves the caller's map unchanged. putIfAbsent keeps the values the caller gave
        // but also fills keys mapped to null; a null getToken result stays null and is skipped by
        // sign.
        Map<String, Object> fields = new HashMap<>(params);
        fields.putIfAbsent("appid", getAppId());
        fields.putIfAbsent("userid", getUserId());
        fields.putIfAbsent("token", getToken());
        return sign("default", fields, appKey);
    }

    /** 登录前的签名：补上 appid 和 uuid */
    public String signNoUser(Map<String, ?> params) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.putIfAbsent("appid", getAppId());
        fields.putIfAbsent("uuid", getUuid());
        return sign("nouser", fields, appKey);
    }

    /** 指定用户的签名：补上 appid、uuid 和给定的 userid */
    public String signWithUuid(String userId, Map<String, ?> params) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.putIfAbsent("appid", getAppId());
        fields.putIfAbsent("uuid", getUuid());
        // A userid already in params wins over the argument.
        fields.putIfAbsent("userid", userId);
        return sign("uuid", fields, appKey);
    }

    /** 参数里自带 userid、token 的签名 */
    public String signWithUserId(Map<String, ?> params) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.putIfAbsent("appid", getAppId());
        // Only appid is added; a missing userid or token is simply left out of the signed text.
        return sign("userid", fields, appKey);
    }

    public String signMobileCode(Map<String, ?> params) {
        Map<String, Object> fields = new HashMap<>(params);
        fields.putIfAbsent("appid", getAppId());
        return sign("mobile", fields, appKey);
    }

    /** 第三方换 token：只签参数本身（appid 由调用方给出） */
    public String signThirdToken(Map<String, ?> params) {
        // No copy and no added fields: params are signed exactly as given.
        return sign("third", params, appKey);
    }

    static String sign(String scheme, Map<String, ?> fields, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String.compareTo, so uppercase sorts before lowercase; a null key
        // makes the TreeMap constructor throw NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<>(fields).entrySet()) {
            if (entry.getValue() == null || "signature".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values go in raw, without URL-encoding, so a value containing & or = is
            // signed as it is.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Example: scheme default, fields {b=2, a=1, signature=x, c=null} and key K give the md5
        // of "default|a=1&b=2|K". With no fields left, the middle is empty: "default||K".
        return md5(scheme + "|" + sb + "|" + key);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- 账号与权限 ----

    public void sendMobileCode(String mobile, IKGMusicHttpResp resp) {
        // Like every request method here, it starts a new task and returns immediately; the
        // outcome arrives through resp.
        new SendMobileCodeRequest(this, mobile, resp).start();
    }

    public void loginByToken(String userId, String token, IKGMusicHttpResp resp) {
        // Same task as getLoginInfo in KugouSsoApi; it is the step that can set loginInfo and so
        // change the user of later requests.
        new LoginByTokenTask(this, userId, token, resp).start();
    }

    public void getUserInfo(String userId, String token, IKGMusicHttpResp resp) {
        new UserInfoRequest(this, userId, token, resp).start();
    }

    public void getThirdToken(String timestamp, String userId, String p, String thirdContent, String clientVer, String key, IKGMusicHttpResp resp) {
        new ThirdTokenRequest(this, timestamp, userId, p, thirdContent, clientVer, key, resp).start();
    }

    public void activateDevice(String devType, IKGMusicHttpResp resp) {
        new ActivateDeviceTask(this, devType, resp).start();
    }

    public void activateAccount(String devType, String userId, IKGMusicHttpResp resp) {
        new ActivateAccountTask(this, devType, userId, resp).start();
    }

    public void getPrivilege(IKGMusicHttpResp resp) {
        new GetPrivilegeTask(this, resp).start();
    }

    public void getAccountPrivilege(String userId, IKGMusicHttpResp resp) {
        new GetAccountPrivilegeTask(this, userId, resp).start();
    }

    public void getResourcePrivilege(ArrayList resources, IKGMusicHttpResp resp) {
        new ResourcePrivilegeRequest(this, resources, resp).start();
    }

    // ---- 曲库与排行 ----

    public void requestCategoryList(IKGMusicHttpResp resp) {
        new CategoryListRequest(this, resp).start();
    }

    public void requestCategorySpecial(int categoryId, int page, int pageSize, IKGMusicHttpResp resp) {
        // The paging values go to the task unchanged; nothing here checks their range.
        new CategorySpecialRequest(this, categoryId, page, pageSize, resp).start();
    }

    public void requestAlbumInfo(int albumId, IKGMusicHttpResp resp) {
        new AlbumInfoTask(this, albumId, resp).start();
    }

    public void requestAlbumSongs(int albumId, int page, int pageSize, IKGMusicHttpResp resp) {
        new AlbumSongRequest(this, albumId, page, pageSize, resp).start();
    }

    public void requestRankList(IKGMusicHttpResp resp) {
        new RankListTask(this, resp).start();
    }

    public void requestRankSongs(int rankId, int rankType, int page, int pageSize, IKGMusicHttpResp resp) {
        new RankSongTask(this, rankId, rankType, page, pageSize, resp).start();
    }

    public void requestEverydaySongs(IKGMusicHttpResp resp) {
        new EverydaySongTask(this, resp).start();
    }

    public void requestSongInfo(String hash, IKGMusicHttpResp resp) {
        new SongInfoTask(this, hash, resp).start();
    }

    // ---- 歌词 ----

    /** 按歌名/时长/hash 找歌词，找到后下载第一个候选 */
    public void requestLyric(String keyword, int duration, String hash, IKGMusicHttpResp resp) {
        new LyricSearchRequest(this, keyword, duration, hash, resp).start();
    }

    /** 下载一条歌词（lrc、utf8） */
    public void requestLyricDownload(int id, String accessKey, IKGMusicHttpResp resp) {
        new LyricDownloadRequest(this, id, accessKey, resp).start();
    }
}
