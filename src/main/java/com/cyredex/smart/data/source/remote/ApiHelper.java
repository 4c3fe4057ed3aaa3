/*
 * Wraps the Api endpoints in static methods that share one lazily built Retrofit proxy. Each
 * Flowable wrapper subscribes on the io scheduler and delivers on the Android main thread, so
 * network work stays off the UI thread and results can update views directly. updateFamilys
 * applies no schedulers and returns the raw Call, so the caller picks the thread by executing or
 * enqueuing it.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.ApiClient;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.UpdateNickNameRequest;
import com.elnovex.shop.net.utils.ApiConstants;
import com.elnovex.shop.net.utils.AppUtils;
import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.bean.UpdateBean;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.Call;

public class ApiHelper {

    /**
     * Public and not final: getApi reads it only when it first builds the proxy, and IMApiHelper
     * reads it the same way, so a change after the first request does not reach a proxy that
     * already exists.
     */
    public static String BASE_URL = ApiConstants.BASE_URL;

    private static Api accountApi;

    private static Api browseApi;

    /**
     * Builds the proxy on first use and then returns the cached one.
     */
    private static Api getApi() {
        if (browseApi == null) {
            browseApi = new ApiClient().createApi(BASE_URL, Api.class);
        }
        return browseApi;
    }

    public static Flowable<Resp<LoginResult>> login(CaptchaRequest captchaRequest) {
        return getApi().login(captchaRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> captcha(SmsTemplet mobile) {
        return getApi().captcha(mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the running application's package name and version code, which fill the two path
     * segments of the upgrade check.
     */
    public static Flowable<Resp<UpdateBean>> update() {
        return getApi().update(RxRetrofitApp.getApplication().getPackageName(), AppUtils.getVersionCode(RxRetrofitApp.getApplication()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<User>> userInfo() {
        return getApi().userinfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> updateNickName(String nickName) {
        return getApi().updateNickName(new UpdateNickNameRequest(nickName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the request body reaches the endpoint.
     */
    public static Flowable<Resp> uploadHead(int position, RequestBody body) {
        return getApi().uploadHead(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the Call unscheduled; executing it on the main thread would block the UI.
     */
    public static Call<Resp<FamilyInfo>> updateFamilys(long syncKey) {
        return getApi().updateFamilys(syncKey);
    }

    public static Flowable<Resp> logout() {
        return getApi().logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
