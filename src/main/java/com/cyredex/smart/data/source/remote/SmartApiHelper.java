/*
 * Builds server URLs and wraps remote calls for the app behind one static entry point, so callers
 * never deal with the two underlying API interfaces directly. String methods join BASE_URL with
 * fixed resource paths and ids, and the request methods forward to a lazily created SmartApi or
 * VipApi. Most methods that return a Flowable subscribe on the io scheduler and deliver on the
 * Android main thread, while methods that return a Retrofit Call hand back an unexecuted call.
 * Robot-scoped requests read the selected device id through currentRobotId at the moment each
 * method is called. BASE_URL, the two cached API instances and DEFAULT_CHANNEL_ID are shared
 * static state.
 */
package com.cyredex.smart.data.source.remote;

import android.os.Build;

import com.elnovex.shop.net.ApiClient;
import com.elnovex.shop.net.Resp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.bean.ArticleListBean;
import com.cyredex.smart.data.bean.AudioSearch;
import com.cyredex.smart.data.bean.CollegeMenu;
import com.cyredex.smart.data.bean.CourseSearch;
import com.cyredex.smart.data.bean.FavRequestItem;
import com.cyredex.smart.data.bean.GoodsInfo;
import com.cyredex.smart.data.bean.H5AuthenticationBean;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.bean.Membership;
import com.cyredex.smart.data.bean.Order;
import com.cyredex.smart.data.bean.OrderInfo;
import com.cyredex.smart.data.bean.OrderRecord;
import com.cyredex.smart.data.bean.OrderStatus;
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
import com.cyredex.smart.data.persistence.kugou.KGOrderItem;
import com.cyredex.smart.data.persistence.kugou.KGOrderRequest;
import com.cyredex.smart.data.persistence.kugou.KGRequestAction;
import com.cyredex.smart.data.persistence.kugou.KGRequestActive;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicFavorite;
import com.cyredex.smart.data.persistence.music.MusicList;
import com.cyredex.smart.data.persistence.music.MusicRobot;
import com.cyredex.smart.data.persistence.robot.Robot;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.request.BindDeviceRequest;
import com.cyredex.smart.data.request.BindRequest;
import com.cyredex.smart.data.request.CommandRequest;
import com.cyredex.smart.data.request.GetPictureRequest;
import com.cyredex.smart.data.request.ItemRequest;
import com.cyredex.smart.data.request.MusicsRequest;
import com.cyredex.smart.data.request.OrderItem;
import com.cyredex.smart.data.request.OrderRequest2;
import com.cyredex.smart.data.request.SongRequest;
import com.cyredex.smart.data.request.StudyItem;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Every field and method here is static, so there is no instance state and callers use the class
 * name directly.
 */
public class SmartApiHelper {

    /**
     * Null until getApi first runs, then reused by every call that goes through getApi;
     * bindNoScreen is the one request method that bypasses it.
     */
    private static SmartApi smartApi;
    /**
     * Cached the same way as smartApi but through getVipApi; it serves order, price and membership
     * calls, except placeKGOrder and getGoodsPayStatus, which go through SmartApi.
     */
    private static VipApi vipApi;
    /**
     * Copied from ApiHelper.BASE_URL when the class initializes. Reassigning it later changes
     * strings built afterwards by the URL methods, but not PLAY_URL or USER_HEAD_URL, which were
     * joined once, and not an API instance already cached.
     */
    public static String BASE_URL = ApiHelper.BASE_URL;
    /**
     * Fixed at class initialization from the BASE_URL value at that time, so it does not follow
     * later changes to BASE_URL.
     */
    public static String PLAY_URL = BASE_URL + "/music/app/getLessonPlayUrl/";
    public static String USER_HEAD_URL = BASE_URL + "/resource/app/avatar/getUserAvatar";
    /**
     * Channel id sent by deleteFavoriteMusics and deleteRobotFavoriteMusics(Collection). It is a
     * mutable static, so any change applies to every later call.
     */
    public static long DEFAULT_CHANNEL_ID = 0L;

    /**
     * Creates the SmartApi on the first call using the BASE_URL current at that moment; later
     * calls return the same instance even if BASE_URL has since changed.
     */
    private static SmartApi getApi() {
        if (smartApi == null) {
            ApiClient client = new ApiClient();
            smartApi = client.createApi(BASE_URL, SmartApi.class);
        }
        return smartApi;

    }

    /**
     * Same lazy pattern as getApi but with its own ApiClient, so the VipApi is built independently
     * of smartApi and on its own first use.
     */
    private static VipApi getVipApi() {
        if (vipApi == null) {
            ApiClient client = new ApiClient();
            vipApi = client.createApi(BASE_URL, VipApi.class);
        }
        return vipApi;
    }

    /**
     * Delegates to icon, so a generic cover id is treated as an album id and produces the album
     * cover path.
     */
    public static String coverUrl(long id) {
        return icon(id);
    }

    public static String icon(long albumId) {
        // The %d conversion uses Locale.ROOT, so the digits are always ASCII. For
        // example, BASE_URL + "/resource/app/cover/getAlbumCover/" + 42 yields
        // ".../getAlbumCover/42" under any locale.
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/cover/getAlbumCover/", albumId);
    }

    /**
     * Same Locale.ROOT format as icon but on the music cover path; for example musicId 7 gives
     * BASE_URL + "/resource/app/cover/getMusicCover/7". getLessonCover builds the same path and
     * appends "?type=1".
     */
    public static String musicCover(long musicId) {
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/cover/getMusicCover/", musicId);
    }

    /**
     * Uses string concatenation instead of String.format; a long concatenates as plain ASCII
     * digits, so id 15 gives ".../getUserAvatar/15", and a negative id keeps its minus sign.
     */
    public static String otherAvatar(long id) {
        return BASE_URL + "/resource/app/avatar/getUserAvatar/" + id;
    }

    /**
     * Builds a query-string URL rather than a path. For example musicId 12 and robotId 3 give
     * BASE_URL + "/music/app/play?musicId=12&robotId=3"; the robot id is an int here, while
     * currentRobotId returns a long.
     */
    public static String playUrl(long musicId, int robotId) {
        return BASE_URL + "/music/app/play?musicId=" + musicId + "&robotId=" + robotId;
    }

    /**
     * Album detail page path with the id appended, for example albumId 8 gives
     * ".../getAlbumDetail/8".
     */
    public static String playListDetail(long albumId) {
        return BASE_URL + "/resource/app/detail/getAlbumDetail/" + albumId;
    }

    /**
     * Builds the same string as getLessonIntroductionForMedia, through concatenation instead of
     * String.format.
     */
    public static String getArticleDetailsUrl(long musicId) {
        return BASE_URL + "/resource/app/detail/getMusicDetail/" + musicId;
    }

    /**
     * Produces the same string as getCourseCover for the same id; the only difference is
     * concatenation versus Locale.ROOT formatting.
     */
    public static String getSearchCourseCover(long courseId) {
        return BASE_URL + "/resource/app/cover/getCourseCover/" + courseId;
    }

    /**
     * 课程播放路径
     * @param albumId
     * @param musicId
     * @return
     */
    public static String getLessonPlayUrl(long albumId, long musicId){
        // Two %d slots are filled in order, album first and then music. For example albumId 5 and
        // musicId 9 give ".../getPlayUrl/5/9?type=1". getMusicPlayUrl differs only in the type
        // value.
        return String.format(Locale.ROOT, "%s%s%d/%d?type=1",
                BASE_URL, "/resource/app/music/getPlayUrl/", albumId,musicId);
    }

    /**
     * 课程题目图片
     * @param musicId
     * @return
     */
    public static String getLessonCover(long musicId){
        // Same path as musicCover with "?type=1" appended; for example musicId 4 gives
        // ".../getMusicCover/4?type=1".
        return String.format(Locale.ROOT, "%s%s%d?type=1",
                BASE_URL, "/resource/app/cover/getMusicCover/", musicId);
    }


    /**
     * 音乐播放路径
     * @param albumId
     * @param musicId
     * @return
     */
    public static String getMusicPlayUrl(long albumId, long musicId){
        // Identical to getLessonPlayUrl apart from "?type=0"; for example 5 and 9 give
        // ".../getPlayUrl/5/9?type=0".
        return String.format(Locale.ROOT, "%s%s%d/%d?type=0",
                BASE_URL, "/resource/app/music/getPlayUrl/", albumId,musicId);
    }

    /**
     * 当前机器人id
     * @return
     */
    public static long currentRobotId(){
        // Reads the stored device id on each call and caches nothing, so requests built after the
        // user switches device carry the new id.
        return SpExUtils.getCurrentDeviceId();
    }


    /**
     * Builds a new ApiClient with the argument 10 and a new SmartApi for this call instead of
     * using getApi. That client is not stored in smartApi, so its setup affects only this binding
     * request.
     */
    public static Flowable<Resp<DeviceInfo>> bindNoScreen(String sn, String code) {
        ApiClient client = new ApiClient(10);
        SmartApi api = client.createApi(BASE_URL, SmartApi.class);
        return api.bindNoScreen(new BindRequest(sn, code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> command(CommandRequest request) {
        // currentRobotId() runs when command() is called, not when the Flowable is subscribed, so
        // a Flowable kept and subscribed later still targets the device selected at build time.
        return getApi().command(currentRobotId(), request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> setVolume(String volume) {
        // The volume is sent as the caller's String unchanged; no range check or number parsing
        // happens here.
        return getApi().setVolume(currentRobotId(), volume).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Robot>> getRobotStatus() {
        // Unlike the other robot calls, this one also observes on io, so a subscriber must move to
        // the main thread itself before touching views.
        return getApi().getRobotStatus(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Takes the family id from the caller and sends no robot id.
     */
    public static Flowable<Resp> unbindFamily(long familyId) {
        return getApi().unbindFamily(familyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> setChannel(long channelId) {
        // Sends the current robot id with the caller's channel id; nothing is stored locally.
        return getApi().setChannel(currentRobotId(), channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> setPlayType(int type) {
        // The int type is forwarded unchanged and not checked against any set of values here.
        return getApi().setPlayType(currentRobotId(), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> playNext() {
        return getApi().playNext(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> playPre() {
        return getApi().playPre(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> playCurrent() {
        return getApi().playCurrent(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> stop() {
        // Subscribes on the io scheduler and delivers results on the main thread, like the other
        // control calls.
        return getApi().stop(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> playSong(long channelId, long musicId) {
        // Both channel and music ids come from the caller, and the robot id comes from
        // currentRobotId when this method runs.
        return getApi().playSong(currentRobotId(), channelId, musicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> switchPlay(long channelId, int playType) {
        // Forwards channel id and play type alongside the current robot id.
        return getApi().switchPlay(currentRobotId(), channelId, playType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Music>> getRobotMusicPlay() {
        // Returns a Music, while getRobotPlay below calls getRobotCurPlay and returns a MusicRobot
        // for the same device.
        return getApi().getRobotMusicPlay(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<MusicRobot>> getRobotPlay() {
        return getApi().getRobotCurPlay(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索接口
     * @param keyword
     * @return
     */
    public static Flowable<Resp<SearchResult>> search(String keyword){
        // The keyword is passed through as given; there is no trimming or empty check here.
        return getApi().search(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索专辑
     * @param keyword
     * @return
     */
    public static Flowable<Resp<AlbumSearch>> album(String keyword,int page, int pageSize){
        // Page and pageSize are forwarded without validation; searchCourse, audio and
        // getArticleList take the same three arguments.
        return getApi().album(keyword,page,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索音频
     * @param keyword
     * @return
     */
    public static Flowable<Resp<AudioSearch>> audio(String keyword,int page, int pageSize){
        return getApi().audio(keyword,page,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索课程
     * @param keyword
     * @return
     */
    public static Flowable<Resp<CourseSearch>> searchCourse(String keyword,int page, int pageSize){
        return getApi().searchCourse(keyword,page,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 热门搜索
     * @return
     */
    public static Flowable<Resp<SearchHot>> hot(){
        // Takes no arguments; searchChildHot is a separate endpoint with the same SearchHot result
        // type.
        return getApi().hot().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static Call<Resp<List<Album>>> getUpdatedAlbums(long timestamp) {
        // Returns a Retrofit Call that has not run and has no scheduler attached; execute() blocks
        // the calling thread, so callers use a background thread or enqueue().
        return getApi().getUpdatedAlbums(timestamp);
    }

    /**
     * 获取专辑信息
     * @param albumId
     * @return
     */
    public static Flowable<Resp<Album>> getAlbumInfo(long albumId) {
        // Fetches one album as a single Album, unlike getAlbum(long), which goes through the batch
        // endpoint and returns a list.
        return getApi().getAlbumInfo(albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> updateFavoriteMusicsOrder(long channelId) {
        // Sends only the robot and channel ids; no ordering data is part of this request.
        return getApi().updateFavoriteMusicsOrder(currentRobotId(), channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Map<Integer, String>>> getAlbumMusicDetails(long[] ids) {
        // The ids go inside a SongRequest body, and the result is a map keyed by Integer even
        // though the ids passed in are long.
        return getApi().getAlbumMusicDetails(new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<Resp<Map<Integer, String>>> getAlbumMusicDetailsCall(long[] ids) {
        // Call counterpart of getAlbumMusicDetails: same body, no schedulers, and the caller runs
        // it.
        return getApi().getAlbumMusicDetailsCall(new SongRequest(ids));
    }

    public static Flowable<Resp<Map<Integer, String>>> getAlbumMusicTags(long[] ids) {
        // Same SongRequest body and map result as getAlbumMusicDetails, on the tags endpoint.
        return getApi().getAlbumMusicTags(new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<ArrayList<Music>>> getMusics(long[] ids) {
        // The Flowable variant yields an ArrayList; getMusicsCall(long[]) below yields a List from
        // a separate endpoint method.
        return getApi().getMusics(new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<Resp<List<Music>>> getMusicsCall(long[] ids) {
        // Unexecuted Call carrying the same SongRequest body as getMusics(long[]).
        return getApi().getMusicsCall(new SongRequest(ids));
    }

    public static Flowable<Resp<List<Album>>> getAlbums(long[] ids) {
        // Batch album lookup; getAlbum(long) reuses this endpoint for one id.
        return getApi().getAlbums(new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<Resp<List<Album>>> getAlbumsCall(long[] ids) {
        // Calls the SmartApi method getAlbum, not getAlbums, so the Call and Flowable variants use
        // different endpoint methods.
        return getApi().getAlbum(new SongRequest(ids));
    }

    public static Flowable<Resp<List<Album>>> getAlbum(long albumId) {
        // Wraps the single id in a one-element array, so the result is a list; for example albumId
        // 3 sends ids [3].
        return getApi().getAlbums(new SongRequest(new long[] { albumId }))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<ArrayList<Music>>> getMusics(long albumId, int page, int pageSize) {
        // Paged variant; page and pageSize go straight to getAlbumMusics.
        return getApi().getAlbumMusics(albumId, page, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<ArrayList<Music>>> getMusics(long albumId) {
        // Calls getUpdatedMusics with 0L as the second argument instead of taking it from the
        // caller.
        return getApi().getUpdatedMusics(albumId, 0L)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<Resp<ArrayList<Music>>> getMusicsCall(int albumId) {
        // Takes an int albumId, which widens to long where needed, and also passes 0L as the
        // second argument.
        return getApi().getUpdatedMusicsCall(albumId, 0L);
    }

    public static boolean isNetWorExecption(Throwable tr) {
        // True only for UnknownHostException, which Java raises when a host name cannot be
        // resolved; timeouts or refused connections give false, and null gives false through
        // instanceof.
        return tr instanceof UnknownHostException;
    }

    public static Flowable<Resp<MusicList>> getFavoriteMusics(long channelId,long albumId, long startPos, int startIndex, int num) {
        // Passes all five position arguments through unchanged to the matching SmartApi overload.
        return getApi().getFavoriteMusics(channelId,albumId, startPos, startIndex, num)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<MusicList>> getFavoriteMusics(long channelId,long albumId, int num) {
        // Uses the four-argument SmartApi overload with 0 fixed between albumId and num.
        return getApi().getFavoriteMusics(channelId,albumId, 0, num)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Call<Resp<List<ChannelItem>>> getUpdatedFavoriteMusics(long timestamp) {
        // Unexecuted Call; the robot id is read when this method runs, so a Call held and executed
        // later keeps that id.
        return getApi().getUpdatedFavoriteMusics(currentRobotId(), timestamp);
    }

    public static Flowable<Resp> musicIsVaild(String url) {
        // The URL string goes to the server as given.
        return getApi().musicIsVaild(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> deleteRobotMusic(long channelId, Music bean) {
        // Reads bean.getId() right away, so a null bean throws before any Flowable is returned;
        // the id is sent as a one-element SongRequest.
        return getApi().deleteRobotMusic(currentRobotId(), channelId, new SongRequest(new long[] {bean.getId() }))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The array is sized from beans.size() and filled in iteration order; a null collection
     * throws, and an empty one sends an empty id array.
     */
    public static Flowable<Resp> deleteFavoriteMusics(Collection<Music> beans) {
        long[] ids = new long[beans.size()];
        int index = 0;
        Iterator<Music> it = beans.iterator();
        while (it.hasNext()) {
            ids[index++] = it.next().getId();
        }
        // Uses the shared DEFAULT_CHANNEL_ID and sends no robot id, unlike
        // deleteRobotFavoriteMusics below.
        return getApi().deleteFavoriteMusics(DEFAULT_CHANNEL_ID, new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> deleteRobotFavoriteMusics(final Collection<Music> beans) {
        long[] ids = new long[beans.size()];
        int index = 0;
        Iterator<Music> it = beans.iterator();
        while (it.hasNext()) {
            ids[index++] = it.next().getId();
        }
        // Same id collection as deleteFavoriteMusics, but the current robot id is added before the
        // channel id.
        return getApi().deleteRobotFavoriteMusics(currentRobotId(), DEFAULT_CHANNEL_ID, new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Converts each Music into a FavRequestItem in iteration order and then delegates to the array
     * overload, so both overloads share one request path.
     */
    public static Flowable<Resp> addFavoriteMusics(Collection<Music> beans) {
        FavRequestItem[] list = new FavRequestItem[beans.size()];
        int index = 0;
        for (Music bean : beans) {
            list[index++] = new FavRequestItem(bean);
        }
        return addFavoriteMusics(list);
    }

    public static Flowable<Resp> addFavoriteMusics(FavRequestItem[] list) {
        // The first argument is fixed at 0L instead of currentRobotId(), and the array is wrapped
        // in an ItemRequest body.
        return getApi().addFavoriteMusics(0L, new ItemRequest<>(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> addFavoriteAlbum(final long channelId,final long albumId, Collection<Music> beans) {
        // Collects ids in iteration order; no null guard, so a null collection throws before any
        // request is built.
        long[] ids = new long[beans.size()];
        int index =0;
        Iterator<Music> it =  beans.iterator();
        while(it.hasNext()){
            ids[index++] = it.next().getId();
        }
        // Passes 0L where addFavoriteAlbumAfter passes the robot id, and subscribes on
        // Schedulers.newThread(), so each subscription gets its own new thread rather than an io
        // worker.
        return getApi().addFavoriteAlbum(0L,channelId, albumId, new SongRequest(ids)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> addFavoriteAlbumAfter(final long channelId, final long albumId, final long id, final boolean before, final boolean end, Collection<Music> values) {
        // A null collection becomes an empty list, so the call still goes out with an empty id
        // array instead of throwing.
        if(values == null) values = new ArrayList<>();
        long[] ids = new long[values.size()];
        int index = 0;
        for(Music v: values){
            ids[index++] = v.getId();
        }

        // channelId, albumId and id go through unchanged with the current robot id and the
        // collected ids.
        return getApi().addFavoriteAlbumAfter(currentRobotId(),channelId,albumId, id, new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> addFavoriteLikeAfter(long albumId, long id, boolean before, boolean end, Collection<Music> values) {
        // Same null-to-empty handling as addFavoriteAlbumAfter, so a null values list sends an
        // empty SongRequest.
        if(values == null) values = new ArrayList<>();
        long[] ids = new long[values.size()];
        int index = 0;
        for(Music v: values){
            ids[index++] = v.getId();
        }

        // Sends the robot id, albumId and id, then two fixed zero arguments, then the collected
        // ids.
        return getApi().addFavoriteLikeAfter(currentRobotId(),albumId, id, 0, 0, new SongRequest(ids)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> addFavoriteMusicsAfter(long channelId, int id, Collection<Music> beans, boolean before, boolean end) {
        // Builds one UpdateItem per Music in iteration order; unlike the two methods above, a null
        // beans collection throws here.
        UpdateItem[] list = new UpdateItem[beans.size()];
        int index = 0;
        for (Music bean : beans) {
            list[index++] = new UpdateItem(bean);
        }
        // The ItemRequest body is followed by two fixed zero arguments.
        return getApi().addFavoriteMusicsAfter(currentRobotId(),channelId, id, new ItemRequest<>(list), 0, 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<MusicFavorite>> isFavoriteMusic(long channelId, long musicId) {
        // Subscribes on a new thread per subscription and delivers the MusicFavorite result on the
        // main thread.
        return getApi().isFavoriteMusic(channelId, musicId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<Long>>> getFavoriteMusicByAlbum(long channelId, long albumId, Collection<Music> values) {
        // Collects ids in iteration order; the ids go in a MusicsRequest rather than the
        // SongRequest used by most calls here.
        long[] ids = new long[values.size()];
        int index = 0;
        Iterator<Music> it = values.iterator();
        while (it.hasNext()) {
            ids[index++] = it.next().getId();
        }
        // The first argument is fixed at 0L, and the result is a list of Long values from the
        // server.
        return getApi().getFavoriteMusicByAlbum(0L, channelId, albumId, new MusicsRequest(ids)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp> deleteAllFavoriteMusics(long channelId) {
        // Sends only the robot and channel ids, with no list of items.
        return getApi().deleteAllFavoriteMusics(currentRobotId(), channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> sendMessage(long type, String content, String contact) {
        // Fills the request with the current robot id and with the Android release, brand and
        // product from Build, so every message carries device details next to the user's content
        // and contact.
        SuggestRequest request = new SuggestRequest(type, currentRobotId(), content, contact, Build.VERSION.RELEASE, Build.BRAND, Build.PRODUCT);
        return getApi().sendMessage(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Order>> getGoodsPrices(ArrayList<OrderItem> items) {
        // A null or empty list returns Flowable.empty(), which completes without emitting and
        // without calling the server, so subscribers waiting on onNext see nothing.
        if (items == null || items.isEmpty()) return Flowable.empty();
        // toArray with a zero-length array lets the list allocate an array of its own size.
        OrderItem[] orderItems = items.toArray(new OrderItem[0]);
        return getVipApi().getGoodsPrices(new OrderRequest2(orderItems)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<OrderInfo>> getPayInfo(int payType, long orderId) {
        String channel = null;
        // Maps payType 1 and 2 to the two channel strings; any other value, for example 0 or 3,
        // leaves channel null, and the request is still sent with it.
        if (payType == 1) {
            channel = "wxpay";
        } else if (payType == 2) {
            channel = "alipay";
        }
        return getVipApi().getPayInfo(channel, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Order>> placeOrder(ArrayList<OrderItem> items) {
        // Same empty guard as getGoodsPrices, so no order request is sent for an empty cart.
        if (items == null || items.isEmpty()) return Flowable.empty();
        OrderItem[] orderItems = items.toArray(new OrderItem[0]);
        return getVipApi().placeOrder(new OrderRequest2(orderItems)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<OrderInfo>>> getOrderHistory() {
        // Passes null for both time bounds; the two-argument overload below passes caller strings
        // through as given.
        return getVipApi().getOrderHistory(null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<OrderInfo>>> getOrderHistory(String startTime, String endTime) {
        return getVipApi().getOrderHistory(startTime, endTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<Membership>>> getVipPrices() {
        // No arguments; the Membership list comes from VipApi.
        return getVipApi().getVipPrices().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<GoodsInfo>> getAlbumPrice(long id) {

        // Takes a long id, while getBookPrice below takes an int.
        return getVipApi().getAlbumPrice(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<GoodsInfo>> getBookPrice(int id) {
        return getVipApi().getBookPrice(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> tasteMemberShip() {
        // Forwards to VipApi with no arguments and no local state.
        return getVipApi().tasteMemberShip().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<OrderStatus>> getOrderStatus(long orderId) {
        // Looks up one order by id; nothing here repeats the request, so callers subscribe again
        // to check later.
        return getVipApi().getOrderStatus(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<VipInfo>> getMemberBenefits(){
        // No subscribeOn or observeOn is applied here, unlike its neighbours, so the caller
        // chooses the threads.
        return getVipApi().getMemberBenefits();
    }

    public static Flowable<Resp<ArrayList<OrderRecord>>> getOrderRecords(String source,long lastId){
        // The source and lastId come from the caller, and the third argument is fixed at 20.
        return getVipApi().getOrderRecords(source,lastId,20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取上次更新时间后更新的课程
     * @param timestamp
     * @return
     */
    public static Call<Resp<List<Course>>> getUpdatedCourses(long timestamp) {
        // Unexecuted Call like getUpdatedAlbums; the caller supplies the timestamp and runs the
        // request.
        return getApi().getUpdatedCourses(timestamp);
    }

    public static String getCourseCover(long courseId){
        // Same string as getSearchCourseCover; for example courseId 11 gives
        // ".../getCourseCover/11".
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/cover/getCourseCover/", courseId);
    }

    public static String getCourseIntroduce(long courseId){
        // Course detail page path; for example courseId 11 gives ".../getCourseDetail/11".
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/detail/getCourseDetail/", courseId);
    }

    public static String getCourseAdVideo(String timestamp){
        // Uses the default locale, but only %s slots receive Strings, so the text is copied
        // unchanged; for example "123" gives ".../getPlayUrl/123".
        return String.format(Locale.getDefault(), "%s%s%s",
                BASE_URL, "/resource/app/ad/video/getPlayUrl/", timestamp);
    }

    public static String getLessonIntroductionForVideo(long videoId){
        // Video detail page path built with Locale.ROOT formatting, in the same pattern as the
        // other detail URLs.
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/detail/getVideoDetail/", videoId);
    }

    public static String getLessonIntroductionForMedia(long musicId){
        // Produces the same string as getArticleDetailsUrl for the same id.
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/detail/getMusicDetail/", musicId);
    }

    public static Flowable<Resp> updateStudy(long courseId, long lessonId){
        // Overload taking two ids; updateStudy(StudyItem) is a separate endpoint that returns
        // Resp<Object>.
        return getApi().updateStudy(courseId, lessonId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取已学习课程列表
     * @return
     */
    public static Flowable<Resp<StudyCourse>> getAllStudiedCourses(){
        return getApi().getAllStudiedCourses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> updateAlbumStudy(StudyItem item){
        // Wraps the item in a StudyItemRequest before sending, the same body type used by
        // updateCourseAudition and updateStudy(StudyItem).
        StudyItemRequest request = new StudyItemRequest(item);
        return getApi().updateAlbumStudy(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取已学习课程
     * @param courseId
     * @return
     */
    public static Flowable<Resp<List<StudyLessonItem>>> getStudiedLessons(long courseId){
        // Takes only the course id; getStudyRecord and the getStudying/getStudied methods return
        // the same StudyLessonItem list type.
        return getApi().getStudiedLessons(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程详情广告图片或者文字。文字是html文件
     * @param courseId
     * @return
     */
    public static String getCourseAdContent(long courseId){
        // Course ad content path with the id appended, for example courseId 2 gives
        // ".../getCourseAdContent/2".
        return String.format(Locale.ROOT, "%s%s%d",
                BASE_URL, "/resource/app/ad/static/getCourseAdContent/", courseId);
    }

    /**
     * 获取播放链接
     * @param musicId
     * @param imei
     * @return
     */
    public static Flowable<Resp<PlayInfo>> getMediaPlayInfo(long musicId, String imei){
        // Sends both the music id and the imei string; the one-argument overload below sends only
        // the imei.
        return getApi().getMediaPlayInfo(musicId,imei).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取播放链接
     * @param imei
     * @return
     */
    public static Flowable<Resp<PlayInfo>> getMediaPlayInfo(String imei){
        return getApi().getMediaPlayInfo(imei).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取已试听课时
     * @param courseId
     * @return
     */
    public static Flowable<Resp<List<StudyLessonItem>>> getAuditionedLessons(long courseId){
        // Returns the same StudyLessonItem list type as getStudiedLessons.
        return getApi().getAuditionedLessons(courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 增加课程试听
     * @param item
     * @return
     */
    public static Flowable<Resp> updateCourseAudition(StudyItem item){
        StudyItemRequest request = new StudyItemRequest(item);
        // Wraps the item in a StudyItemRequest, the same body updateAlbumStudy sends.
        return getApi().updateCourseAudition(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取短音频播放链接
     * @param musicId
     * @return
     */
    public static Flowable<Resp> getPlayUrl(long musicId){
        // Returns an untyped Resp, so callers read the URL from the response themselves.
        return getApi().getPlayUrl(musicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  支付结果
     * @param payType
     * @param id
     * @return
     */
    public static Flowable<Resp<PayResult>> getGoodsPayStatus(long payType, int id){
        // Sent through SmartApi with payType as a long, unlike getPayInfo, which maps an int
        // payType to a channel string and uses VipApi.
        return getApi().getGoodsPayStatus(payType, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 智能推荐ai化的推荐专辑信息
     *
     */
    public static Flowable<Resp<List<Album>>> recommendAlbum(){
        // Sends only the current robot id.
        return getApi().recommendAlbum(currentRobotId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 按频道分页获取推荐专辑
     */
    public static Flowable<Resp<Recommendation>> recommendAlbumWithChannel(long channelId,int page, int pageSize){
        // The robot id is read when this method runs; channel, page and pageSize are forwarded
        // unchanged.
        return getApi().recommendAlbumWithChannel(currentRobotId(),channelId,page,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp> updateChatMessageStatus(int id, int status) {
        // Subscribes on a new thread and has no observeOn, so results and errors arrive on that
        // background thread.
        return getApi().updateMessageStatus(id, status).subscribeOn(Schedulers.newThread());
    }

    /**
     * 获取播放路径
     * @param id
     * @return
     */
    public static Flowable<ResponseBody> getPlayMedia(long id) {
        // Returns the raw OkHttp ResponseBody with no schedulers applied; the caller picks threads
        // and must read or close the body.
        return getApi().getPlayMedia(id);
    }

    public static Flowable<Resp> updateNumber(UpdatePhoneRequest updatePhoneRequest) {
        // The UpdatePhoneRequest is built by the caller and sent as is.
        return getApi().updateNumber(updatePhoneRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> updateChildInfo(User user) {
        // Sends the caller's User object as the request.
        return getApi().updateChildInfo(user).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<User>> getBindChildInfo() {
        return getApi().getBindChildInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<MemberInvitationCard>> getMemberInvitationCard() {
       return getApi().getMemberInvitationCard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<PushMessage>> pushMessage() {
        return getApi().pushMessage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<ListenBooksBean>>> getBanners(long menuId) {
        menuId=menuId<=0?200:menuId;
        // A menuId of zero or less is replaced by 200 before sending; for example 0 and -1 both
        // become 200, while 15 stays 15.
        return getApi().getBanners(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<List<ListenBooksBean>>> getNewMainMenu() {
        // Calls the SmartApi method getMainMenus despite the wrapper's name.
        return getApi().getMainMenus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    //主界面获取listenbooks
    public static Flowable<Resp<List<ListenBooksBean>>> getMainListenBooks(long menuId) {
        menuId=menuId<=0?200:menuId;
        // Same zero-or-negative default of 200 as getBanners.
        return getApi().getMainListenBooks(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //主界面获取更多listenbooks、banner和menu
    public static Flowable<Resp<List<ListenBooksBean>>> getMainListenBooksMore(long menuId) {
        // No default is applied here, so a menuId of 0 is sent as 0.
        return getApi().getMainListenBooksMore(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //课程中心
    public static Flowable<Resp<List<ListenBooksBean>>> getCourseCenter(long menuId) {
        return getApi().getCourseCenter(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    //课程中心分类
    public static Flowable<Resp<List<ListenBooksBean>>> getCourseChild(long menuId) {
        return getApi().getCourseChild(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    //课程中心分类列表
    public static Flowable<Resp<CourseList>> getCourseList(long menuId,int page,int pagesize ) {
        // Arguments are ordered page then pagesize.
        return getApi().getCourseList(menuId,page,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //课程中心查看更多
    public static Flowable<Resp<List<ListenBooksBean>>> getMoreCourse(long menuId) {
        return getApi().getMoreCourse(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<List<ListenBooksBean>>> getParentingWikiAgeSort(long menuId) {
        return getApi().getParentingWikiAgeSort(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<List<ListenBooksBean>>> getParentingWikiSort(long menuId) {
        return getApi().getParentingWikiSort(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    //育儿信息的推荐排序5
    public static Flowable<Resp<List<ListenBooksBean>>> getParentingWikiSortM5(long menuId) {
        return getApi().getParentingWikiSortM5(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<ArticleListBean>> getParentingWikiSortM6(long menuId,int limit ,int page) {
        // The order here is limit then page, the reverse of getCourseList, so callers must not
        // swap them.
        return getApi().getParentingWikiSortM6(menuId,limit,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<H5AuthenticationBean>> getH5Authentication(RequestBody requestBody) {
        // The RequestBody is built by the caller and forwarded unchanged.
        return getApi().getH5Authentication(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    //h5的登录鉴权
    public static Flowable<Resp<H5AuthenticationBean>> getH5NewAuthentication(String app) {
        // Sends the app string only, on the getNewH5Authentication endpoint.
        return getApi().getNewH5Authentication(app).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    //换一批宣传单
    public static Flowable<Resp<List<ListenBooksBean>>> getMainListenBooksChangeBatches(long menuId,long size,long lastId,long lastUpdateTimestamp) {
        // All four paging values come from the caller and go through unchanged.
        return getApi().getMainListenBooksChangeBatches(menuId,size,lastId,lastUpdateTimestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 查询资讯列表
     * @param key
     * @param page
     * @param size
     * @return
     */
    public static Flowable<Resp<AlbumSearch>> getArticleList(String key, int page, int size) {

        // The result type is AlbumSearch, the same type album() returns, not ArticleListBean.
        return getApi().getArticleList(key, page, size).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<ListenBooksBean>>> getModuleM2(long menuId, int rows) {
        // The row count is forwarded without bounds checking.
        return getApi().getModuleM2(menuId, rows).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<AlbumList>> getPagedAlbums(long menuId, int page, int limit) {

        // Arguments are ordered page then limit.
        return getApi().getPagedAlbums(menuId, page, limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<DeviceInfo>> getDeviceInfoBySn(String sn){
        // Looks up one device by serial number through the shared SmartApi.
        return getApi().getDeviceInfoBySn(sn)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<DeviceInfo>> bindScreenDevice(String sn, String code){
        // Uses the cached SmartApi, unlike bindNoScreen, which builds its own client.
        return getApi().bindScreenDevice(new BindDeviceRequest(sn, code))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> unbindScreenDevice(long ids){
        // The parameter is named ids but holds a single long, placed in an UnbindDeviceRequest.
        return getApi().unbindDevice(new UnbindDeviceRequest(ids)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static  Flowable<Resp<List<DeviceInfo>>> getDeviceList(){
        // No schedulers are applied, so the caller decides where the request runs and results
        // arrive.
        return getApi().getDeviceList();
    }

    public static Flowable<Resp> updateDeviceName(long ids,String nickname){
        // Sends the id and nickname as given, with no empty-name check here.
        return getApi().updateDeviceName(new UpdateDeviceNicknameRequest(ids,nickname)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 视频通话-拍照*/
    public static Flowable<Resp> takePhoto(long ids, int type){
        // The device id and type come from the caller, not from currentRobotId.
        return getApi().takePhoto(new TakePhotoRequest(ids, type)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 拍照获取临时图集*/
    public static Flowable<Resp<List<String>>> getPicture(long robotId){
        // Uses the robotId passed in, not currentRobotId(), so callers can target a device other
        // than the selected one.
        return getApi().getPicture(new GetPictureRequest(robotId)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //查看更多
    public static Flowable<Resp<List<ListenBooksBean>>> getParentUniversityMenuListM4(long menuId) {
        // Forwards the menu id unchanged.
        return getApi().getParentUniversityMenuListM4(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<CourseList>> getZiYueXingDetailsCourseList(long menuId,int page,int size) {
        // Arguments are ordered page then size, as in getCourseList.
        return getApi().getZiYueXingDetailsCourseList(menuId,page,size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<List<CollegeMenu>>> getZiYueXingDetailsCourseChild(long menuId) {
        // Returns CollegeMenu items, the same type as getCategoryMenu.
        return getApi().getZiYueXingDetailsCourseChild(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<Course>> getCourse(long albumId){
        // Calls getAllLessons on SmartApi and returns a single Course.
        return getApi().getAllLessons(albumId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取课程已学课时
     * @param albumId
     */
    public static Flowable<Resp<List<StudyLessonItem>>> getStudyRecord(long albumId){
        // Arguments are fixed at 0L, the album id, 0L and 100 * 1000, which is the int 100000.
        return getApi().getStudyRecord(0L,albumId, 0L,100 * 1000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程进度更新
     * @param item
     * @return
     */
    public static Flowable<Resp<Object>> updateStudy(StudyItem item){
        StudyItemRequest request = new StudyItemRequest(item);
        // Returns Resp<Object>, unlike the updateStudy(long, long) overload, which returns a plain
        // Resp.
        return getApi().updateStudy(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<StudyLessonItem>>> getStudyingCourse(long courseId){
        // Passes 0L as the second argument; getStudiedCourse below does the same on its own
        // endpoint.
        return getApi().getStudyingCourse(courseId,0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<StudyLessonItem>>> getStudiedCourse(long courseId){
        return getApi().getStudiedCourse(courseId,0L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //自阅行详情上部doule
    public static Flowable<Resp<List<ListenBooksBean>>> getZiYueXingDetailsImg(long menuId) {
        // Forwards the menu id unchanged.
        return getApi().getZiYueXingDetailsImg(menuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Flowable<Resp<SearchHot>> searchChildHot() {
        // Sibling of hot(), on a separate endpoint.
        return getApi().searchChildHot().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<KGActive>>> getKGActive(int status, String op) {
        // Status and op are forwarded unchanged.
        return getApi().getKGActive(status, op).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp> joinActive(final long id, final String phone) {
        // Builds a KGRequestActive from the id and phone as given.
        return getApi().joinActive(new KGRequestActive(id, phone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<List<CollegeMenu>>> getCategoryMenu(long pid) {
        // The parent id is forwarded unchanged.
        return getApi().getCategoryMenu(pid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static Flowable<Resp<String>> sendToken(String useType, String phone, int total_fee) {
        // Integer.parseInt runs before any Flowable exists, so a null, empty or non-numeric
        // useType throws NumberFormatException here rather than through onError; for example "2"
        // becomes 2.
        KGRequestAction kgRequestAction = new KGRequestAction(Integer.parseInt(useType), phone, currentRobotId(), total_fee);

        return getApi().sendToken(kgRequestAction).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static Flowable<Resp<List<Membership>>> getKGOrder(int type, String totalFee, String token) {
        // totalFee is a String here, while sendToken takes an int total_fee.
        return getApi().getKGOrder(type, totalFee, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<Resp<Order>> placeKGOrder(KGOrderItem kgOrderItem) {
        // Uses SmartApi.placeOrder with a KGOrderRequest and has no empty check, unlike
        // placeOrder(ArrayList), which uses VipApi and guards empty input.
        return getApi().placeOrder(new KGOrderRequest(kgOrderItem)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
