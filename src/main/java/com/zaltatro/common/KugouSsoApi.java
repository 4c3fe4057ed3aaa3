/*
 * Account-bound request entry points on top of MusicApiClient. Each method wraps its arguments,
 * this client and the callback in a new task object, starts it and returns at once. Results
 * therefore arrive only through resp, and the shared client supplies the credentials and signing.
 */
package com.zaltatro.common;

import com.zaltatro.kgmusicsdk.IKGMusicHttpResp;

/**
 * 带账号的一组请求（验证码登录、搜索、云端歌单），公共参数和签名与 MusicApiClient 相同。
 */
public class KugouSsoApi extends MusicApiClient {

    public KugouSsoApi(String appId, String appKey, String deviceId, String userId, String token) {
        super(appId, appKey, deviceId, userId, token);
    }

    public void loginByVerifyCode(String mobile, String code, String supportMulti, String userId, IKGMusicHttpResp resp) {
        new LoginByVerifyCodeThread(this, mobile, code, supportMulti, userId, resp).start();
    }

    /** 用 userid/token 登录并记下登录信息，之后的请求都以这个用户发出 */
    public void getLoginInfo(String userId, String token, IKGMusicHttpResp resp) {
        // Starts the same task as MusicApiClient.loginByToken.
        new LoginByTokenTask(this, userId, token, resp).start();
    }

    // ---- 搜索 ----

    public void searchSong(String keyword, int page, int pageSize, IKGMusicHttpResp resp) {
        // page and pageSize are passed through unchanged, with no range check here.
        new SearchSongThread(this, keyword, page, pageSize, resp).start();
    }

    public void searchAlbum(String keyword, int page, int pageSize, IKGMusicHttpResp resp) {
        new SearchAlbumThread(this, keyword, page, pageSize, resp).start();
    }

    public void searchSpecial(String keyword, int page, int pageSize, IKGMusicHttpResp resp) {
        new SearchSpecialThread(this, keyword, page, pageSize, resp).start();
    }

    public void searchLyric(String keyword, int page, int pageSize, IKGMusicHttpResp resp) {
        new SearchLyricThread(this, keyword, page, pageSize, resp).start();
    }

    // ---- 云端歌单 ----

    public void requestCloudList(IKGMusicHttpResp resp) {
        new CloudListGetThread(this, resp).start();
    }

    public void requestCloudListAllFile(int listId, int type, int page, int pageSize, IKGMusicHttpResp resp) {
        new CloudListAllFileThread(this, listId, type, page, pageSize, resp).start();
    }

    /** 收藏一首歌（加到“我喜欢”） */
    public void collectSong(String name, String hash, IKGMusicHttpResp resp) {
        new CloudListAddSongThread(this, name, hash, resp).start();
    }

    public void deleteSong(int fileId, IKGMusicHttpResp resp) {
        new CloudListDelSongThread(this, fileId, resp).start();
    }

    /** 取消收藏：先取歌单条数，再按 hash 找到文件并删除 */
    public void cancelCollectSong(String hash, IKGMusicHttpResp resp) {
        // The cloud list fetch here gets a CollectCountResponse in place of resp. The list result
        // goes to that wrapper, which carries the hash and the caller's callback for the later
        // steps.
        new CloudListGetThread(this, new CollectCountResponse(this, hash, resp)).start();
    }
}
