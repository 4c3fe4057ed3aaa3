/*
 * Static helpers that open the app's screens. Each builds an explicit Intent for one activity,
 * attaches the extras that screen reads, and starts it, or it passes the arguments to that
 * activity's own start method. Most of them first check the context for null and do nothing when
 * it is null. Several overloads lead into one full version, such as the Esp chain and the album
 * detail chain, so their default values are filled in at a single place.
 */
package com.cyredex.smart.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradenia.ai.ds_platform.qr.activity.CaptureActivity;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.module.college.CollegeActivity;
import com.cyredex.smart.module.course.AllCourseActivity;
import com.cyredex.smart.module.course.CourseCenterActivity;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.course.ParentUniversityActivity;
import com.cyredex.smart.module.course.parentingwiki.ArticleDetailsH5Activity;
import com.cyredex.smart.module.course.parentingwiki.ParentUniversityMenuListActivity;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiActivity;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiSearchActivity;
import com.cyredex.smart.module.course.parentingwiki.ParentingWikiSortListActivity;
import com.cyredex.smart.module.device.BindFailActivity;
import com.cyredex.smart.module.device.DeviceDetailActivity;
import com.cyredex.smart.module.esp.EsptounchActivity;
import com.cyredex.smart.module.guide.GuideActivity;
import com.cyredex.smart.module.kougou.KGMainActivity;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.module.main.AdultDailyListenActivity;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.module.main.MainAdultMoreActivity;
import com.cyredex.smart.module.main.MainDeviceSelectActivity;
import com.cyredex.smart.module.main.PicSelectPreActivity;
import com.cyredex.smart.module.montessori.MontessoriActivity;
import com.cyredex.smart.module.picture.PhotoActivity;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.module.program.ProgramCenterActivity;
import com.cyredex.smart.module.recomm.ChildrenCompleteActivity;
import com.cyredex.smart.module.third.XiaoZhiWebActivity;
import com.cyredex.smart.module.user.UserInfoActivity;
import com.cyredex.smart.robot.RobotOutLineActivity;
import com.cyredex.smart.ui.FillUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods, so the helpers share no state and can be called in any
 * order without setup.
 */
public class Navigator {

    // 用户个人信息页面
    public static void navigateToUserInfo(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
            // application context, which Android may otherwise refuse.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 登陆前页面
    public static void navigateToLogin(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Uses the same new-task flag as the user info screen, so login can be opened from
            // code that holds no Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //绑定失败
    public static void navigateToBindFail(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, BindFailActivity.class);
            context.startActivity(intent);
        }
    }

    public static void navigateToCapture(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, CaptureActivity.class);
            context.startActivity(intent);
        }
    }

    //取消只连接esp设备页面跳转
    public static void navigateToEsp(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, EsptounchActivity.class);
            // Always sets only_esp to false and sends no current_esp_device_id, unlike the
            // three-argument overload, so no device id reaches the screen by this path.
            intent.putExtra("only_esp", false);
            context.startActivity(intent);
        }
    }

    public static void navigateToEsp(Context context, boolean onlyEsp) {
        // Reads the device id from SpExUtils.getCurrentDeviceId() at the moment of the call and
        // hands off to the full overload.
        navigateToEsp(context, onlyEsp, SpExUtils.getCurrentDeviceId());
    }

    public static void navigateToEsp(Context context, boolean onlyEsp, long currentDeviceId) {
        if (context != null) {
            Intent intent = new Intent(context, EsptounchActivity.class);
            intent.putExtra("only_esp", onlyEsp);
            // Extras are looked up by key and type, so the receiving screen has to read this id as
            // a long. For example, onlyEsp true with id 7 gives only_esp=true and
            // current_esp_device_id=7L.
            intent.putExtra("current_esp_device_id", currentDeviceId);
            context.startActivity(intent);
        }
    }

    public static void navigateToRobotError(Context context) {
        if (context != null) {
            // Any exception while building or launching the intent, such as
            // ActivityNotFoundException, is only printed, and the caller carries on.
            try {
                Intent intent = new Intent(context, RobotOutLineActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void navigateToMusicPlay(Activity activity, int position, int playMode, boolean playStatus) {
        if (activity != null) {
            // A null activity makes this a no-op; otherwise all four values go straight to
            // MusicPlayerActivity.start.
            MusicPlayerActivity.start(activity, position, playMode, playStatus);
        }
    }

    public static void navigateToMusicPlay(Activity activity, int position) {
        // Shorthand with playMode 0 and playStatus false, so navigateToMusicPlay(a, 3) opens
        // position 3 with those defaults.
        navigateToMusicPlay(activity, position, 0, false);
    }

    public static void navigateToMusicPlayList(Context context, long panelId) {
        // Only NumberFormatException is caught and printed here; any other exception from the
        // album navigation still reaches the caller.
        try {
            navigateToPlayList(context, panelId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public static void navigateToPlayList(Context context, long panelId) {
        // Treats the panel id as an album id with musicType 0. For panelId 42 the album screen
        // receives album_id 42, music_type 0 and an empty title.
        navigateToAlbumDetail(context, panelId, 0);
    }

    public static void navigateToAlbumDetail(Context context, long albumId, int musicType) {
        // Fills in an empty title; callers that know the album name can use the four-argument form
        // instead.
        navigateToAlbumDetail(context, albumId, "", musicType);
    }

    public static void navigateToAlbumDetail(Context context, long albumId, String albumTitle, int musicType) {
        if (context != null) {
            Intent intent = new Intent(context, AlbumDetailActivity.class);
            // album_id goes in as a long and music_type as an int, and the receiving screen has to
            // read each with the same type to find it.
            intent.putExtra("album_id", albumId);
            intent.putExtra("music_type", musicType);
            intent.putExtra("album_title", albumTitle);
            context.startActivity(intent);
        }
    }

    public static void navigateToCourseDetails(Context context, long courseId) {
        if (context != null) {
            CourseDetailActivity.start(context, courseId);
        }
    }

    public static void navigateToGuide(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
        }

    }

    public static void navigateToMain(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MainActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it are finished instead of a second main screen being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

    }


    public static void navigatePicSeleclt(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, PicSelectPreActivity.class);
            context.startActivity(intent);

        }

    }


    public static void gotoFillUserInfo(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, FillUserInfoActivity.class);
            context.startActivity(intent);
        }
    }

    public static void navigateToDeviceDetail(Context context, DeviceInfo deviceInfo) {

        if (context != null) {
            Intent intent = new Intent(context, DeviceDetailActivity.class);
            // DeviceInfo travels as an extra under device_info, so the class has to be
            // Serializable or Parcelable for this putExtra overload to compile.
            intent.putExtra("device_info", deviceInfo);

            context.startActivity(intent);
        }
    }


    public static void gotoMontessoriActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MontessoriActivity.class);
            context.startActivity(intent);
        }
    }

    public static void goToChildrenComplete(Context context, long categoryId) {
        if (context != null) {
            Intent intent = new Intent(context, ChildrenCompleteActivity.class);
            intent.putExtra("categoryId", categoryId);
            context.startActivity(intent);
        }
    }

    public static void goToCourseCenter(Context context, long categoryId) {
        if (context != null) {
            CourseCenterActivity.start(context, categoryId);
        }
    }

    public static void goToParentUniversity(Context context, long categoryId) {
        if (context != null) {
            ParentUniversityActivity.start(context, categoryId);
        }
    }

    public static void goToProgramCenter(Context context, List<ListenBooksBean.ItemsBean> programList, int form) {
        if (context != null) {
            // The list and form go straight to ProgramCenterActivity.start; the list is not
            // checked for null or empty here.
            ProgramCenterActivity.start(context, programList, form);
        }
    }

    /**
     * 跳转每日一听模块
     */
    public static void navigateDailyListen(Context context, long sectionId, String jsonString) {
        if (context != null) {
            Intent intent = new Intent(context, AdultDailyListenActivity.class);
            intent.putExtra("sectionId", sectionId);
            // The JSON string is stored under the key name rather than a key that describes its
            // content, so the receiving screen must read name to get it.
            intent.putExtra("name", jsonString);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转成人模块更多viewpage模块
     */

    public static void navigateMainAdultMore(Context context, long sectionId, String panelJsonString) {
        if (context != null) {
            Intent intent = new Intent(context, MainAdultMoreActivity.class);
            // Same key layout as navigateDailyListen: the section id under sectionId and the panel
            // JSON under name.
            intent.putExtra("sectionId", sectionId);
            intent.putExtra("name", panelJsonString);
            context.startActivity(intent);
        }
    }


    /**
     * 跳转 设备的H5 ，小知web页面
     */
    public static void navigateToH5DevicePage(Context context, String name, String url, long deviceId) {
        // Unlike most helpers here, this one uses the context without a null check, so callers
        // must pass a non-null context.
        Intent intent = new Intent(context, XiaoZhiWebActivity.class);
        intent.putExtra("H5_URL", url);
        intent.putExtra("H5_DEVICE_NAME", name);
        // deviceId is stored as a long extra next to the URL and the display name.
        intent.putExtra("H5_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }


    public static void navigateToParentingWiki(Context context, long id) {
        // Also uses the context directly and stores the id as a long under m3_parenting_wiki.
        Intent intent = new Intent(context, ParentingWikiActivity.class);
        intent.putExtra("m3_parenting_wiki", id);
        context.startActivity(intent);
    }

    public static void navigateToZiYueXingDetails(Context context) {
        if (context != null) {
            CollegeActivity.start(context);
        }
    }
    public static void navigateToAboutBabyHeathList(Context context, long catesId, String catesGroupName) {
        if (context != null) {
            ParentUniversityMenuListActivity.start(context, catesId, catesGroupName);
        }
    }
    public static void navigateToAllCourse(Context context,int catesGroupIndex) {
        if (context != null) {
            AllCourseActivity.start(context, catesGroupIndex);
        }
    }

    public static void navigateToParentingWikiSortList(Context context, long categoryId, String titleName) {
        if (context != null) {
            Intent intent = new Intent(context, ParentingWikiSortListActivity.class);
            intent.putExtra("title_name", titleName);
            intent.putExtra("categoryId", categoryId);
            context.startActivity(intent);
        }
    }

    public static void navigateToSearchActivity(Context context) {
        if (context != null) {
            // Opens the search screen with no search_key extra, while
            // navigateToParentingWikiSearchActivity opens the same screen with a preset keyword.
            Intent intent = new Intent(context, ParentingWikiSearchActivity.class);
            context.startActivity(intent);
        }
    }

    public static void navigateToParentingWikiSearchActivity(Context context, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, ParentingWikiSearchActivity.class);
            intent.putExtra("search_key", keyword);
            context.startActivity(intent);
        }
    }

    public static void navigateToPhotoActivity(Context context, ArrayList<String> urls) {
        if (context != null) {
            Intent intent = new Intent(context, PhotoActivity.class);
            // putStringArrayListExtra needs an ArrayList, which is why the parameter is not a
            // plain List.
            intent.putStringArrayListExtra("PHOTO_URL", urls);
            context.startActivity(intent);
        }
    }

    public static void navigateToH5ArticleDetails(Context context, String url, String titleName) {
        if (context != null) {
            Intent jump = new Intent(context, ArticleDetailsH5Activity.class);
            // Reuses the H5_URL key from the device web page helper and adds H5_TITLE_NAME for the
            // article title.
            jump.putExtra("H5_URL", url);
            jump.putExtra("H5_TITLE_NAME", titleName);
            context.startActivity(jump);
        }
    }


    public static void navigateToEspFromIndex(Context context, int form) {
        if (context != null) {
            Intent intent = new Intent(context, EsptounchActivity.class);
            intent.putExtra("only_esp", false);
            // As in the one-argument Esp helper, only_esp is false and no device id is sent;
            // from_Index_device_select_flag carries the caller's form value as an int.
            intent.putExtra("from_Index_device_select_flag", form);
            context.startActivity(intent);
        }

    }


    public static void navigateToMainDeviceSelect(Context context) {
        if (context != null) {
            MainDeviceSelectActivity.start(context);
        }
    }

    public static void navigateToKuGouSpecialArea(Context context, ListenBooksBean.ItemsBean item) {
        if (context != null) {
            // The whole item goes to KGMainActivity.start; a null item is not filtered out here.
            KGMainActivity.start(context, item);
        }
    }
}
