/*
 * Wraps the IMApi endpoints in static methods that share one lazily built proxy on the same base
 * URL as ApiHelper. Most wrappers subscribe on the io scheduler and deliver on the Android main
 * thread. getGroupUsersNoMainThread and getGroupInfoList apply no schedulers, so their requests
 * run on whatever thread subscribes, and Android rejects network calls made on the main thread.
 * The typed helpers build their request objects from the ids and names they receive.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.ApiClient;
import com.elnovex.shop.net.Resp;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.im.modle.RequestRemoveMember;
import com.cyredex.smart.data.im.modle.RequestUpdateAdmin;
import com.cyredex.smart.data.im.modle.RequestUpdateFamily;
import com.cyredex.smart.data.im.modle.RequestUpdateUserName;
import com.cyredex.smart.data.persistence.user.FamilyMember;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IMApiHelper {

    private static IMApi imApi;

    private static IMApi getApi() {
        if (imApi == null) {
            // Reads ApiHelper.BASE_URL once, when this proxy is first built.
            imApi = new ApiClient().createApi(ApiHelper.BASE_URL, IMApi.class);
        }
        return imApi;
    }

    /**
     * The file goes as an octet-stream part named "file" that keeps the file's own name, inside a
     * multipart form. Duration and family id are sent as query values, and the file is read when
     * the request body is written, not here.
     */
    public static Flowable<Resp<String>> sendVoiceMessage(long duration, long familyId, File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        return getApi().sendVoiceMessage(duration, familyId, multipartBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<GroupUser>>> getGroupUsers(long chatId) {
        return getApi().getGroupUsers(chatId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getGroupUsers but with no schedulers, for callers that already run off the
     * main thread or set their own threads.
     */
    public static Flowable<Resp<List<GroupUser>>> getGroupUsersNoMainThread(long chatId) {
        return getApi().getGroupUsers(chatId);
    }

    public static Flowable<Resp<FamilyInfo>> inviteChatUser(RequestBody body) {
        return getApi().inviteChatUser(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<String>> getRongToken(RequestBody body) {
        return getApi().getRongToken(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<String>> sendOnlineStatus(RequestBody body) {
        return getApi().sendOnlineStatus(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Packs both ids into one RequestUpdateAdmin body; the reply holds the members as FamilyMember
     * objects.
     */
    public static Flowable<Resp<List<FamilyMember>>> updateFamilyAdmin(long familyId, long userId) {
        return getApi().updateFamilyAdmin(new RequestUpdateAdmin(familyId, userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<String>> updateFamily(long familyId, String familyName) {
        return getApi().updateFamily(new RequestUpdateFamily(familyId, familyName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<FamilyInfo>> updateUserName(long familyId, String userName) {
        return getApi().updateUserName(new RequestUpdateUserName(familyId, userName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends both ids in one RequestRemoveMember body.
     */
    public static Flowable<Resp<String>> removeMember(long familyId, long userId) {
        return getApi().removeMember(new RequestRemoveMember(familyId, userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No schedulers are applied, so the caller chooses the threads.
     */
    public static Flowable<Resp<List<Group>>> getGroupInfoList() {
        return getApi().getGroupInfoList();
    }

}
