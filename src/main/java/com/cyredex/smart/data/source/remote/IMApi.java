/*
 * Declares family-group and messaging endpoints as a Retrofit interface: listing families and
 * their members, inviting, renaming, changing the admin, removing members, sending online status
 * and voice messages, and registering for a token. Raw RequestBody parameters are sent exactly as
 * the caller built them, while the typed request objects carry ids and names that the helper fills
 * in. Every method returns a Flowable, so each request is sent on subscription.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.im.modle.RequestRemoveMember;
import com.cyredex.smart.data.im.modle.RequestUpdateAdmin;
import com.cyredex.smart.data.im.modle.RequestUpdateFamily;
import com.cyredex.smart.data.im.modle.RequestUpdateUserName;
import com.cyredex.smart.data.persistence.user.FamilyMember;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMApi {

    /**
     * Takes no parameters and returns the family list as Group objects.
     */
    @GET("/device/v2/app/getFamilyList")
    Flowable<Resp<List<Group>>> getGroupInfoList();

    /**
     * 邀请家庭成员
     */
    @POST("/device/v2/app/inviteUser")
    Flowable<Resp<FamilyInfo>> inviteChatUser(@Body RequestBody body);

    /**
     * The chatId argument is sent as the familyId query value, so 42 requests
     * getFamilyMember?familyId=42.
     */
    @GET("/device/v2/app/getFamilyMember")
    Flowable<Resp<List<GroupUser>>> getGroupUsers(@Query("familyId") long chatId);

    /**
     * 发送上下线通知
     */
    @POST("/v3/IM2/sys/server/onLineStatus")
    Flowable<Resp<String>> sendOnlineStatus(@Body RequestBody body);

    /**
     * 发送语音消息
     */
    @POST("/v3/IM2/app/sendGroupVoiceMessage")
    Flowable<Resp<String>> sendVoiceMessage(@Query("duration") long duration, @Query("family") long familyId, @Body MultipartBody body);

    /**
     * The response carries the family's member list.
     */
    @POST("/device/v2/app/updateAdmin")
    Flowable<Resp<List<FamilyMember>>> updateFamilyAdmin(@Body RequestUpdateAdmin body);

    @POST("/device/v2/app/updateFamily")
    Flowable<Resp<String>> updateFamily(@Body RequestUpdateFamily body);

    @POST("/device/v2/app/updateUserName")
    Flowable<Resp<FamilyInfo>> updateUserName(@Body RequestUpdateUserName body);

    @POST("/device/v2/app/removeMember")
    Flowable<Resp<String>> removeMember(@Body RequestRemoveMember body);

    /**
     * The token comes back as a String inside Resp.
     */
    @POST("/v3/IM2/registerUser")
    Flowable<Resp<String>> getRongToken(@Body RequestBody body);

}
