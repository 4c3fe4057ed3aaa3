/*
 * Declares HTTP endpoints as a Retrofit interface: each method maps to a path relative to the base
 * URL the client was built with, @Path values fill the braces, @Query values go into the query
 * string and @Body objects form the request body. The Flowable methods send their request when
 * subscribed; updateFamilys returns a Call that must be executed or enqueued.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.UpdateNickNameRequest;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.bean.SearchBean;
import com.cyredex.smart.data.bean.UpdateBean;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {

    /**
     * Both path values are put into the URL, so package p and version code 12 request
     * /upgrade/android/smart/p/12.
     */
    @GET("/upgrade/android/smart/{pkg}/{vc}")
    Flowable<Resp<UpdateBean>> update(@Path(value = "pkg") String pkg, @Path(value = "vc") int versionCode);

    @POST("/sms/app/getCaptcha")
    Flowable<Resp> captcha(@Body SmsTemplet mobile);

    @POST("/account/app/user/createUser")
    Flowable<Resp<LoginResult>> login(@Body CaptchaRequest captchaRequest);

    @GET("/account/app/user/getUserInfo")
    Flowable<Resp<User>> userinfo();

    @GET("/account/app/user/logout")
    Flowable<Resp> logout();

    @POST("/account/app/user/updateAvatar")
    Flowable<Resp> uploadHead(@Body RequestBody requestBody);

    @POST("/account/app/user/updateNickname")
    Flowable<Resp> updateNickName(@Body UpdateNickNameRequest nickNameBean);

    /**
     * The sync key becomes the last path segment, so 7 requests /family/app/getUpdatedFamilies/7.
     */
    @GET("/family/app/getUpdatedFamilies/{syncKey}")
    Call<Resp<FamilyInfo>> updateFamilys(@Path(value = "syncKey") long syncKey);

    /**
     * 搜索歌曲
     */
    @GET("/music/search")
    Flowable<Resp<List<SearchBean>>> search(@Query("keyword") String keyword);


}
