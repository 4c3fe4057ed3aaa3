/*
 * Declares the app's HTTP calls as a Retrofit interface. Retrofit generates the implementation and
 * turns each annotation into a request, filling path segments, query parameters and bodies from
 * the arguments. Most calls return a Flowable that emits one Resp wrapper and completes, so
 * results and errors flow through RxJava. Those returning Call send nothing until the caller runs
 * execute or enqueue. A raw Resp leaves the data field untyped, and some paths are declared twice,
 * differing only in parameters or in returning Flowable or Call.
 */
package com.cyredex.smart.data.source.remote;

import com.elnovex.shop.net.Resp;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.bean.ArticleListBean;
import com.cyredex.smart.data.bean.AudioSearch;
import com.cyredex.smart.data.bean.CollegeMenu;
import com.cyredex.smart.data.bean.CourseSearch;
import com.cyredex.smart.data.bean.FavRequestItem;
import com.cyredex.smart.data.bean.H5AuthenticationBean;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.bean.Order;
import com.cyredex.smart.data.bean.PayResult;
import com.cyredex.smart.data.bean.PlayInfo;
import com.cyredex.smart.data.bean.SearchHot;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.bean.StudyLessonItem;
import com.cyredex.smart.data.bean.UpdateItem;
import com.cyredex.smart.data.persistence.album.Album;
import com.cyredex.smart.data.persistence.album.AlbumList;
import com.cyredex.smart.data.persistence.channelItem.ChannelItem;
import com.cyredex.smart.data.persistence.course.Course;
import com.cyredex.smart.data.persistence.course.CourseList;
import com.cyredex.smart.data.persistence.course.StudyCourse;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.kugou.KGActive;
import com.cyredex.smart.data.persistence.kugou.KGOrderRequest;
import com.cyredex.smart.data.persistence.kugou.KGRequestAction;
import com.cyredex.smart.data.persistence.kugou.KGRequestActive;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicFavorite;
import com.cyredex.smart.data.persistence.music.MusicList;
import com.cyredex.smart.data.persistence.music.MusicRobot;
import com.cyredex.smart.data.persistence.robot.Robot;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.request.BindDeviceRequest;
import com.cyredex.smart.data.request.BindRequest;
import com.cyredex.smart.data.request.CommandRequest;
import com.cyredex.smart.data.request.GetPictureRequest;
import com.cyredex.smart.data.request.ItemRequest;
import com.cyredex.smart.data.request.MusicsRequest;
import com.cyredex.smart.data.request.SongRequest;
import com.cyredex.smart.data.request.StudyItemRequest;
import com.cyredex.smart.data.request.SuggestRequest;
import com.cyredex.smart.data.request.TakePhotoRequest;
import com.cyredex.smart.data.request.UnbindDeviceRequest;
import com.cyredex.smart.data.request.UpdateDeviceNicknameRequest;
import com.cyredex.smart.data.request.UpdatePhoneRequest;
import com.cyredex.smart.data.respone.MemberInvitationCard;
import com.cyredex.smart.data.respone.PushMessage;
import com.cyredex.smart.data.respone.Recommendation;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for devices, playback on the device, the catalogue, favourites, search,
 * courses and study records, used through SmartApiHelper. Paths are absolute. Paged lists take an
 * item offset ("start") and a count ("limit").
 */
public interface SmartApi {

    // ---------------- 设备控制 ----------------

    @POST("/device/v2/app/bindNoScreen")
    Flowable<Resp<DeviceInfo>> bindNoScreen(@Body BindRequest request);

    /**
     * The robot id goes in the query string, while the command code and its JSON parameter text go
     * in the body, serialized from CommandRequest's fields.
     */
    @POST("/robot/app/command")
    Flowable<Resp> command(@Query("robotId") long robotId, @Body CommandRequest request);

    /**
     * volume is a String query value, so the caller picks its text form; nothing here limits its
     * range.
     */
    @GET("/robot/app/setVolume")
    Flowable<Resp> setVolume(@Query("robotId") long robotId, @Query("volume") String volume);

    /**
     * Robot status arrives in the Resp data, while setChannel, setPlayType and the play calls
     * below return only a status.
     */
    @GET("/robot/app/getRobotStatus")
    Flowable<Resp<Robot>> getRobotStatus(@Query("robotId") long robotId);

    /**
     * The family id replaces {familyId} in the path rather than going in the query, and the call
     * is a GET with no body.
     */
    @GET("/family/app/unbindFamily/{familyId}")
    Flowable<Resp> unbindFamily(@Path("familyId") long familyId);

    @GET("/robot/app/setChannel")
    Flowable<Resp> setChannel(@Query("robotId") long robotId, @Query("channelId") long channelId);

    /**
     * type is an int code whose values are not defined in this interface.
     */
    @GET("/robot/app/setPlayType")
    Flowable<Resp> setPlayType(@Query("robotId") long robotId, @Query("type") int type);

    /**
     * playNext, playPre, playCurrent and stop carry only the robot id, with no channel or track
     * id.
     */
    @GET("/robot/app/playNext")
    Flowable<Resp> playNext(@Query("robotId") long robotId);

    @GET("/robot/app/playPre")
    Flowable<Resp> playPre(@Query("robotId") long robotId);

    @GET("/robot/app/playCurrent")
    Flowable<Resp> playCurrent(@Query("robotId") long robotId);

    @GET("/robot/app/stop")
    Flowable<Resp> stop(@Query("robotId") long robotId);

    /**
     * Needs the robot, channel and music ids together. switchPlay instead takes a channel and a
     * playType and no music id.
     */
    @GET("/robot/app/playSong")
    Flowable<Resp> playSong(@Query("robotId") long robotId, @Query("channelId") long channelId, @Query("musicId") long musicId);

    @GET("/robot/app/switchPlay")
    Flowable<Resp> switchPlay(@Query("robotId") long robotId, @Query("channelId") long channelId, @Query("playType") int playType);

    /**
     * getRobotMusicPlay and getRobotCurPlay both concern current playback but deserialize into
     * different types, Music and MusicRobot.
     */
    @GET("/robot/app/getRobotMusicPlay")
    Flowable<Resp<Music>> getRobotMusicPlay(@Query("robotId") long robotId);

    @GET("/robot/app/getRobotCurPlay")
    Flowable<Resp<MusicRobot>> getRobotCurPlay(@Query("robotId") long robotId);

    // ---------------- 设备管理 ----------------

    @GET("/device/v2/app/getDeviceInfoBySn")
    Flowable<Resp<DeviceInfo>> getDeviceInfoBySn(@Query("sn") String sn);

    /**
     * Same DeviceInfo result type as bindNoScreen, but with a BindDeviceRequest body.
     */
    @POST("/device/v2/app/bindScreenDevice")
    Flowable<Resp<DeviceInfo>> bindScreenDevice(@Body BindDeviceRequest request);

    @POST("/device/v2/app/unbindDevice")
    Flowable<Resp> unbindDevice(@Body UnbindDeviceRequest request);

    /**
     * No parameter names an account or robot, so which devices come back depends on request state
     * outside this interface.
     */
    @GET("/device/v2/app/getDeviceList")
    Flowable<Resp<List<DeviceInfo>>> getDeviceList();

    /**
     * Status-only reply; the new name is not returned in data.
     */
    @POST("/device/v2/app/updateDeviceName")
    Flowable<Resp> updateDeviceName(@Body UpdateDeviceNicknameRequest request);

    @POST("/device/v2/app/takePhoto")
    Flowable<Resp> takePhoto(@Body TakePhotoRequest request);

    /**
     * A POST with a GetPictureRequest body that returns a list of strings, unlike takePhoto, whose
     * Resp has no data type.
     */
    @POST("/device/v2/app/getPicture")
    Flowable<Resp<List<String>>> getPicture(@Body GetPictureRequest request);

    // ---------------- 搜索 ----------------

    @GET("/search/app/search")
    Flowable<Resp<SearchResult>> search(@Query("keyword") String keyword);

    /**
     * start is an item offset, not a page number: with limit 20, the third page is start 40, limit
     * 20.
     */
    @GET("/search/app/album")
    Flowable<Resp<AlbumSearch>> album(@Query("keyword") String keyword, @Query("start") int start, @Query("limit") int limit);

    @GET("/search/app/audio")
    Flowable<Resp<AudioSearch>> audio(@Query("keyword") String keyword, @Query("start") int start, @Query("limit") int limit);

    @GET("/search/app/course")
    Flowable<Resp<CourseSearch>> searchCourse(@Query("keyword") String keyword, @Query("start") int start, @Query("limit") int limit);

    /**
     * Same keyword, start and limit shape as album, audio and searchCourse.
     */
    @GET("/search/app/article")
    Flowable<Resp<AlbumSearch>> getArticleList(@Query("keyword") String keyword, @Query("start") int start, @Query("limit") int limit);

    /**
     * hot and searchChildHot take no keyword and share the SearchHot result type.
     */
    @GET("/search/app/hot")
    Flowable<Resp<SearchHot>> hot();

    @GET("/search/app/childHot")
    Flowable<Resp<SearchHot>> searchChildHot();

    // ---------------- 专辑与音频 ----------------

    @GET("/resource/app/album/getUpdatedAlbums/{timestamp}")
    Call<Resp<List<Album>>> getUpdatedAlbums(@Path("timestamp") long timestamp);

    /**
     * albumId fills the {albumId} segment, and the reply data is a single Album.
     */
    @GET("/resource/app/album/getAlbumInfo/{albumId}")
    Flowable<Resp<Album>> getAlbumInfo(@Path("albumId") long albumId);

    /**
     * getAlbums and getAlbum take the same SongRequest body but hit different paths. The Call form
     * on getAlbum must be run by the caller with execute or enqueue.
     */
    @POST("/resource/app/album/getAlbums")
    Flowable<Resp<List<Album>>> getAlbums(@Body SongRequest request);

    @POST("/resource/app/album/getAlbum")
    Call<Resp<List<Album>>> getAlbum(@Body SongRequest request);

    /**
     * The map is keyed by Integer. The next method posts to the same path but returns a Call, for
     * code that runs the request itself.
     */
    @POST("/resource/app/music/getMusicDetails")
    Flowable<Resp<Map<Integer, String>>> getAlbumMusicDetails(@Body SongRequest request);

    @POST("/resource/app/music/getMusicDetails")
    Call<Resp<Map<Integer, String>>> getAlbumMusicDetailsCall(@Body SongRequest request);

    /**
     * Same body and Integer-to-String map shape as getMusicDetails, on the getMusicTags path.
     */
    @POST("/resource/app/music/getMusicTags")
    Flowable<Resp<Map<Integer, String>>> getAlbumMusicTags(@Body SongRequest request);

    /**
     * The Flowable form yields an ArrayList, while getMusicsCall on the same path declares a List;
     * the request sent is identical.
     */
    @POST("/resource/app/music/getMusics")
    Flowable<Resp<ArrayList<Music>>> getMusics(@Body SongRequest request);

    @POST("/resource/app/music/getMusics")
    Call<Resp<List<Music>>> getMusicsCall(@Body SongRequest request);

    /**
     * albumId is a path segment while start and limit go in the query; for example, start 0 with
     * limit 20 asks for that album's first 20 items.
     */
    @GET("/resource/app/music/getAlbumMusics/{albumId}")
    Flowable<Resp<ArrayList<Music>>> getAlbumMusics(@Path("albumId") long albumId, @Query("start") int start, @Query("limit") int limit);

    /**
     * Both albumId and timestamp are path segments, and getUpdatedMusicsCall repeats this request
     * as a Call.
     */
    @GET("/resource/app/music/getUpdatedMusics/{albumId}/{timestamp}")
    Flowable<Resp<ArrayList<Music>>> getUpdatedMusics(@Path("albumId") long albumId, @Path("timestamp") long timestamp);

    @GET("/resource/app/music/getUpdatedMusics/{albumId}/{timestamp}")
    Call<Resp<ArrayList<Music>>> getUpdatedMusicsCall(@Path("albumId") long albumId, @Path("timestamp") long timestamp);

    /**
     * 播放地址是否仍可用：401 已下线，802 未购买。
     */
    @GET("/resource/app/music/isValid")
    Flowable<Resp> musicIsVaild(@Query("url") String url);

    /**
     * 短音频的播放地址，data 为地址字符串。
     */
    @GET("/resource/app/music/getShortPlayUrl/{musicId}")
    Flowable<Resp> getPlayUrl(@Path("musicId") long musicId);

    /**
     * Returns the raw ResponseBody, not a Resp, so no JSON conversion happens and the subscriber
     * must read and close the body itself.
     */
    @GET("/resource/app/music/getPlayMedia/{id}")
    Flowable<ResponseBody> getPlayMedia(@Path("id") long id);

    /**
     * 视频课时的播放信息：musicId 为课程 id，imei 为课时 id。
     */
    @GET("/resource/app/video/getPlayInfo/{musicId}")
    Flowable<Resp<PlayInfo>> getMediaPlayInfo(@Path("musicId") long musicId, @Query("imei") String imei);

    /**
     * Overload without the path segment; only imei is sent, as a query parameter.
     */
    @GET("/resource/app/video/getPlayInfo")
    Flowable<Resp<PlayInfo>> getMediaPlayInfo(@Query("imei") String imei);

    /**
     * Returns a bare album list, while the channel variant below wraps a page in Recommendation
     * and adds offset paging.
     */
    @GET("/recommend/app/getAlbums")
    Flowable<Resp<List<Album>>> recommendAlbum(@Query("robotId") long robotId);

    @GET("/recommend/app/getChannelAlbums")
    Flowable<Resp<Recommendation>> recommendAlbumWithChannel(@Query("robotId") long robotId, @Query("channelId") long channelId,
                                                             @Query("start") int start, @Query("limit") int limit);

    // ---------------- 收藏 ----------------

    @GET("/favorite/app/updateFavoriteMusicsOrder")
    Flowable<Resp> updateFavoriteMusicsOrder(@Query("robotId") long robotId, @Query("channelId") long channelId);

    /**
     * lastId 之后的收藏（0 从头开始），albumId 为 0 时不限专辑。
     */
    @GET("/favorite/app/getFavoriteMusics")
    Flowable<Resp<MusicList>> getFavoriteMusics(@Query("lastId") long lastId, @Query("albumId") long albumId,
                                                @Query("startPos") long startPos, @Query("start") int start, @Query("limit") int limit);

    /**
     * Same path as the overload above but without startPos, so that query parameter is left out of
     * the URL entirely.
     */
    @GET("/favorite/app/getFavoriteMusics")
    Flowable<Resp<MusicList>> getFavoriteMusics(@Query("lastId") long lastId, @Query("albumId") long albumId,
                                                @Query("start") int start, @Query("limit") int limit);

    /**
     * Call form, like the other getUpdated methods, so the request runs only when the caller
     * executes or enqueues it.
     */
    @GET("/favorite/app/getUpdatedFavoriteMusics")
    Call<Resp<List<ChannelItem>>> getUpdatedFavoriteMusics(@Query("robotId") long robotId, @Query("timestamp") long timestamp);

    @POST("/favorite/app/deleteRobotMusic")
    Flowable<Resp> deleteRobotMusic(@Query("robotId") long robotId, @Query("channelId") long channelId, @Body SongRequest request);

    @POST("/favorite/app/deleteFavoriteMusics")
    Flowable<Resp> deleteFavoriteMusics(@Query("channelId") long channelId, @Body SongRequest request);

    /**
     * Posts to the same path as deleteFavoriteMusics, adding robotId to the query.
     */
    @POST("/favorite/app/deleteFavoriteMusics")
    Flowable<Resp> deleteRobotFavoriteMusics(@Query("robotId") long robotId, @Query("channelId") long channelId, @Body SongRequest request);

    /**
     * The method name differs from its path, clearFavoriteMusics. It is a GET that takes only the
     * robot and channel ids.
     */
    @GET("/favorite/app/clearFavoriteMusics")
    Flowable<Resp> deleteAllFavoriteMusics(@Query("robotId") long robotId, @Query("channelId") long channelId);

    /**
     * The body is an ItemRequest wrapping FavRequestItem entries, while the addFavoriteAlbum calls
     * below use SongRequest.
     */
    @POST("/favorite/app/addFavoriteMusics")
    Flowable<Resp> addFavoriteMusics(@Query("robotId") long robotId, @Body ItemRequest<FavRequestItem> request);

    @POST("/favorite/app/addFavoriteAlbum")
    Flowable<Resp> addFavoriteAlbum(@Query("robotId") long robotId, @Query("channelId") long channelId,
                                    @Query("albumId") long albumId, @Body SongRequest request);

    /**
     * Like addFavoriteAlbum, with an extra afterId query value.
     */
    @POST("/favorite/app/addFavoriteAlbumAfter")
    Flowable<Resp> addFavoriteAlbumAfter(@Query("robotId") long robotId, @Query("channelId") long channelId,
                                         @Query("albumId") long albumId, @Query("afterId") long afterId, @Body SongRequest request);

    /**
     * No channelId here, unlike addFavoriteAlbumAfter; before and end are int query values.
     */
    @POST("/favorite/app/addFavoriteLikeAfter")
    Flowable<Resp> addFavoriteLikeAfter(@Query("robotId") long robotId, @Query("albumId") long albumId, @Query("afterId") long afterId,
                                        @Query("before") int before, @Query("end") int end, @Body SongRequest request);

    /**
     * The body parameter sits between query parameters. Retrofit matches each argument by its
     * annotation, so the order of parameters in the signature does not matter.
     */
    @POST("/favorite/app/addFavoriteMusicsAfter")
    Flowable<Resp> addFavoriteMusicsAfter(@Query("robotId") long robotId, @Query("channelId") long channelId, @Query("afterId") long afterId,
                                          @Body ItemRequest<UpdateItem> request, @Query("before") int before, @Query("end") int end);

    /**
     * Takes channel and music ids but no robotId.
     */
    @GET("/favorite/app/isFavoriteMusic")
    Flowable<Resp<MusicFavorite>> isFavoriteMusic(@Query("channelId") long channelId, @Query("musicId") long musicId);

    /**
     * 返回 ids 中已收藏的音频 id。
     */
    @POST("/favorite/app/getFavoriteMusicByAlbum")
    Flowable<Resp<List<Long>>> getFavoriteMusicByAlbum(@Query("robotId") long robotId, @Query("channelId") long channelId,
                                                       @Query("albumId") long albumId, @Body MusicsRequest request);

    // ---------------- 用户 ----------------

    @POST("/feedback/app/sendMessage")
    Flowable<Resp> sendMessage(@Body SuggestRequest request);

    /**
     * updateNumber posts to the updatePassport path, so the method name and the path differ.
     */
    @POST("/account/app/user/updatePassport")
    Flowable<Resp> updateNumber(@Body UpdatePhoneRequest request);

    /**
     * The whole User object is the request body, so every field it serializes is sent, not just
     * the changed ones.
     */
    @POST("/account/app/user/updateChildInfo")
    Flowable<Resp> updateChildInfo(@Body User user);

    @GET("/account/app/user/getChildInfo")
    Flowable<Resp<User>> getBindChildInfo();

    /**
     * Takes a raw okhttp RequestBody, so no converter runs and the caller sets the content type
     * and bytes.
     */
    @POST("/account/app/h5/authentication")
    Flowable<Resp<H5AuthenticationBean>> getH5Authentication(@Body RequestBody body);

    /**
     * app 为刷新 token。
     */
    @GET("/account/app/h5/refreshAuthentication")
    Flowable<Resp<H5AuthenticationBean>> getNewH5Authentication(@Query("app") String app);

    @GET("/activity/app/getMemberInvitationCard")
    Flowable<Resp<MemberInvitationCard>> getMemberInvitationCard();

    @GET("/activity/app/pushMessage")
    Flowable<Resp<PushMessage>> pushMessage();

    /**
     * Unlike the other paths, this one starts with /v3/IM2; id and status are plain int queries.
     */
    @GET("/v3/IM2/app/updateMessageStatus")
    Flowable<Resp> updateMessageStatus(@Query("id") int id, @Query("status") int status);

    /**
     * goodsId 为专辑或课程 id，goodsType 同 OrderItem。
     */
    @GET("/order/app/getGoodsPayStatus")
    Flowable<Resp<PayResult>> getGoodsPayStatus(@Query("goodsId") long goodsId, @Query("goodsType") int goodsType);

    // ---------------- 首页栏目 ----------------

    @GET("/home/app/getBanners")
    Flowable<Resp<List<ListenBooksBean>>> getBanners(@Query("menuId") long menuId);

    /**
     * The only home call without a menuId; the others below all take one.
     */
    @GET("/home/app/getMainMenus")
    Flowable<Resp<List<ListenBooksBean>>> getMainMenus();

    @GET("/home/app/getListenBooks")
    Flowable<Resp<List<ListenBooksBean>>> getMainListenBooks(@Query("menuId") long menuId);

    @GET("/home/app/getListenBooksMore")
    Flowable<Resp<List<ListenBooksBean>>> getMainListenBooksMore(@Query("menuId") long menuId);

    /**
     * Pages by lastId and lastUpdateTimestamp with a long size, not by start and limit like
     * getPagedAlbums.
     */
    @GET("/home/app/changeBatches")
    Flowable<Resp<List<ListenBooksBean>>> getMainListenBooksChangeBatches(@Query("menuId") long menuId, @Query("size") long size,
                                                                          @Query("lastId") long lastId, @Query("lastUpdateTimestamp") long lastUpdateTimestamp);

    @GET("/home/app/getModuleM2")
    Flowable<Resp<List<ListenBooksBean>>> getModuleM2(@Query("menuId") long menuId, @Query("rows") int rows);

    /**
     * Offset-paged like the search calls, with the data wrapped in an AlbumList instead of a bare
     * list.
     */
    @GET("/home/app/getPagedAlbums")
    Flowable<Resp<AlbumList>> getPagedAlbums(@Query("menuId") long menuId, @Query("start") int start, @Query("limit") int limit);

    @GET("/home/app/getCourseCenter")
    Flowable<Resp<List<ListenBooksBean>>> getCourseCenter(@Query("menuId") long menuId);

    @GET("/home/app/getCourseChild")
    Flowable<Resp<List<ListenBooksBean>>> getCourseChild(@Query("menuId") long menuId);

    @GET("/home/app/getMoreCourse")
    Flowable<Resp<List<ListenBooksBean>>> getMoreCourse(@Query("menuId") long menuId);

    @GET("/home/app/getParentingWikiAgeSort")
    Flowable<Resp<List<ListenBooksBean>>> getParentingWikiAgeSort(@Query("menuId") long menuId);

    @GET("/home/app/getParentingWikiSort")
    Flowable<Resp<List<ListenBooksBean>>> getParentingWikiSort(@Query("menuId") long menuId);

    @GET("/home/app/getParentingWikiSortM5")
    Flowable<Resp<List<ListenBooksBean>>> getParentingWikiSortM5(@Query("menuId") long menuId);

    /**
     * 文章分页：第二个参数为起始位置，第三个为条数。
     */
    @GET("/home/app/getArticles")
    Flowable<Resp<ArticleListBean>> getParentingWikiSortM6(@Query("menuId") long menuId, @Query("start") int start, @Query("limit") int limit);

    @GET("/home/app/getParentUniversityMenuList")
    Flowable<Resp<List<ListenBooksBean>>> getParentUniversityMenuListM4(@Query("menuId") long menuId);

    // ---------------- 课程与学习记录 ----------------

    @GET("/course/app/getCourseList")
    Flowable<Resp<CourseList>> getCourseList(@Query("menuId") long menuId, @Query("start") int start, @Query("limit") int limit);

    /**
     * Same menuId, start and limit shape and CourseList result as getCourseList, under the
     * /course/app/college prefix.
     */
    @GET("/course/app/college/getCourseList")
    Flowable<Resp<CourseList>> getZiYueXingDetailsCourseList(@Query("menuId") long menuId, @Query("start") int start, @Query("limit") int limit);

    /**
     * The college getCourseChild and getCategoryMenu calls both return CollegeMenu lists;
     * getCategoryMenu selects by pid, not menuId.
     */
    @GET("/course/app/college/getCourseChild")
    Flowable<Resp<List<CollegeMenu>>> getZiYueXingDetailsCourseChild(@Query("menuId") long menuId);

    @GET("/course/app/college/getDetailsImg")
    Flowable<Resp<List<ListenBooksBean>>> getZiYueXingDetailsImg(@Query("menuId") long menuId);

    @GET("/course/app/college/getCategoryMenu")
    Flowable<Resp<List<CollegeMenu>>> getCategoryMenu(@Query("pid") long pid);

    /**
     * albumId fills the path, and the data is a single Course.
     */
    @GET("/course/app/getAllLessons/{albumId}")
    Flowable<Resp<Course>> getAllLessons(@Path("albumId") long albumId);

    /**
     * Call form, so it can be run synchronously with execute; timestamp is a path segment.
     */
    @GET("/course/app/getUpdatedCourses/{timestamp}")
    Call<Resp<List<Course>>> getUpdatedCourses(@Path("timestamp") long timestamp);

    /**
     * Two updateStudy methods share a path. This GET sends the ids as queries and returns Resp,
     * while the POST below sends a StudyItemRequest body and returns Resp<Object>. Java tells them
     * apart by parameter types.
     */
    @GET("/course/app/study/updateStudy")
    Flowable<Resp> updateStudy(@Query("courseId") long courseId, @Query("lessonId") long lessonId);

    @POST("/course/app/study/updateStudy")
    Flowable<Resp<Object>> updateStudy(@Body StudyItemRequest request);

    /**
     * Same StudyItemRequest body as the POST updateStudy, on the updateAlbumStudy path.
     */
    @POST("/course/app/study/updateAlbumStudy")
    Flowable<Resp> updateAlbumStudy(@Body StudyItemRequest request);

    @GET("/course/app/study/getAllStudiedCourses")
    Flowable<Resp<StudyCourse>> getAllStudiedCourses();

    @GET("/course/app/study/getStudiedLessons/{courseId}")
    Flowable<Resp<List<StudyLessonItem>>> getStudiedLessons(@Path("courseId") long courseId);

    /**
     * Paged by a lastId cursor and a limit, with no start offset.
     */
    @GET("/course/app/study/getStudyRecord")
    Flowable<Resp<List<StudyLessonItem>>> getStudyRecord(@Query("categoryId") long categoryId, @Query("albumId") long albumId,
                                                         @Query("lastId") long lastId, @Query("limit") int limit);

    /**
     * 学习中的课时；courseId 为分类 id（0 不限）。
     */
    @GET("/course/app/study/getStudyingCourse")
    Flowable<Resp<List<StudyLessonItem>>> getStudyingCourse(@Query("courseId") long courseId, @Query("lastId") long lastId);

    /**
     * 已学完的课程；courseId 为分类 id（0 不限）。
     */
    @GET("/course/app/study/getStudiedCourse")
    Flowable<Resp<List<StudyLessonItem>>> getStudiedCourse(@Query("courseId") long courseId, @Query("lastId") long lastId);

    /**
     * courseId is a path segment here, while getStudyingCourse and getStudiedCourse send theirs as
     * a query.
     */
    @GET("/course/app/audition/getAuditionedLessons/{courseId}")
    Flowable<Resp<List<StudyLessonItem>>> getAuditionedLessons(@Path("courseId") long courseId);

    @POST("/course/app/audition/updateCourseAudition")
    Flowable<Resp> updateCourseAudition(@Body StudyItemRequest request);

    // ---------------- 第三方音乐活动与商品 ----------------

    @GET("/kg/app/getActives")
    Flowable<Resp<List<KGActive>>> getKGActive(@Query("status") int status, @Query("op") String op);

    @POST("/kg/app/joinActive")
    Flowable<Resp> joinActive(@Body KGRequestActive request);

    /**
     * Unlike joinActive, the reply carries a String in data.
     */
    @POST("/kg/app/sendToken")
    Flowable<Resp<String>> sendToken(@Body KGRequestAction request);

    /**
     * totalFee and token are String query values, so the caller formats the fee text.
     */
    @GET("/kg/app/getGoods")
    Flowable<Resp<List<Membership>>> getKGOrder(@Query("type") int type, @Query("totalFee") String totalFee, @Query("token") String token);

    /**
     * The placed order comes back as an Order in data.
     */
    @POST("/kg/app/placeOrder")
    Flowable<Resp<Order>> placeOrder(@Body KGOrderRequest request);

}
