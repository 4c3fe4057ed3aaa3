/*
 * Runs BackendServer on a free loopback port and points the app's HTTP helpers at it. It then
 * checks sign-in, paging, favourites, family rename and error codes as parsed into the app's
 * beans. setUp must redirect the helpers and drop their cached proxies before any request, and
 * tearDown restores the previous base URL. The main-thread scheduler is replaced with trampoline,
 * so blockingFirst receives results on the test thread. signIn reads the issued code from the
 * server's console output, logs in and saves the tokens the way the app does.
 */
package com.cyredex.smart.data.source.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.bean.FavRequestItem;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicList;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;
import com.cyredex.smart.stub.server.BackendServer;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.utils.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests made by the app's own helpers (ApiHelper, SmartApiHelper, IMApiHelper) against the
 * stand-in backend on a free loopback port, parsed into their beans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartApiHelperTest {

    private static final String PHONE = "13800000001";   // seeded user 10001, admin of device 2001

    private BackendServer server;
    private String savedBase;

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 makes the system choose a free port, which is read and then released for
        // BackendServer to bind.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new BackendServer(port);
        server.start();
        // Saved so tearDown can put the previous base back.
        savedBase = ApiConstants.BASE_URL;
        pointHelpersAt("http://127.0.0.1:" + port);
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        // Results delivered "on the main thread" arrive on the calling thread, so blockingFirst works.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the trampoline handler before the URL is restored and the server stopped.
        RxAndroidPlugins.reset();
        pointHelpersAt(savedBase);
        server.stop();
    }

    /** The helpers copy the base URL and cache their proxies; both are reset here. */
    private static void pointHelpersAt(String url) throws Exception {
        ApiConstants.BASE_URL = url;
        ApiHelper.BASE_URL = url;
        SmartApiHelper.BASE_URL = url;
        // Nulling each cached proxy makes its helper build a new one on the next call, from the
        // new base URL. The names are the helpers' private field names, so renaming a field makes
        // this loop throw NoSuchFieldException.
        for (String[] f : new String[][]{{"ApiHelper", "browseApi"}, {"SmartApiHelper", "smartApi"},
                {"SmartApiHelper", "vipApi"}, {"IMApiHelper", "imApi"}}) {
            Field field = Class.forName("com.cyredex.smart.data.source.remote." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            // The fields are static, so the target object is null.
            field.set(null, null);
        }
    }

    /** Asks for an SMS code and reads it from the stand-in's log line. */
    private static String requestCode(String phone) {
        // System.out is swapped for a buffer during the request because the server prints the code
        // there; finally restores the real stream even if the request fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertTrue(ApiHelper.captcha(new SmsTemplet(phone)).blockingFirst().isSuccess());
        } finally {
            System.setOut(out);
        }
        // The code is the run of digits after "captcha for <phone>: " in the captured text. The
        // whole log is the failure message, so a missing line shows what was printed.
        Matcher m = Pattern.compile("captcha for " + phone + ": (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), m.find());
        return m.group(1);
    }

    private static LoginResult signIn(String phone) {
        Resp<LoginResult> resp = ApiHelper.login(new CaptchaRequest(phone, requestCode(phone))).blockingFirst();
        assertTrue(resp.toString(), resp.isSuccess());
        // Saved in the same preferences the app reads, so later helper calls send this token.
        SpExUtils.saveUserId(resp.getData().getUserId());
        SpExUtils.saveToken(resp.getData().getToken());
        SpExUtils.saveRefreshToken(resp.getData().getRefreshToken());
        SpExUtils.login(true);
        return resp.getData();
    }

    @Test
    public void signInAcceptsOnlyTheIssuedCode() {
        String code = requestCode(PHONE);
        // The wrong code always differs from the issued one: "000000", or "111111" when "000000"
        // was issued.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("400", ApiHelper.login(new CaptchaRequest(PHONE, wrong)).blockingFirst().getCode());

        // Given with spaces, the phone still signs in as user 10001 with the right code.
        Resp<LoginResult> resp = ApiHelper.login(new CaptchaRequest("138 0000 0001", code)).blockingFirst();
        assertTrue(resp.isSuccess());
        assertEquals(10001, resp.getData().getUserId());
        SpExUtils.saveToken(resp.getData().getToken());
        // userInfo sends the token just saved, so the passport returned belongs to this user.
        assertEquals(PHONE, ApiHelper.userInfo().blockingFirst().getData().getPassport());
        // A code is good for one sign-in only.
        assertEquals("400", ApiHelper.login(new CaptchaRequest(PHONE, code)).blockingFirst().getCode());
    }

    @Test
    public void albumMusicsArePagedByOffset() {
        signIn(PHONE);
        // Offset 0 with limit 4 gives ids 300101 to 300104; offset 4 gives the remaining two,
        // ending at 300106, so album 3001 holds six tracks.
        List<Music> first = SmartApiHelper.getMusics(3001, 0, 4).blockingFirst().getData();
        List<Music> rest = SmartApiHelper.getMusics(3001, 4, 4).blockingFirst().getData();
        assertEquals(4, first.size());
        assertEquals(300101, first.get(0).getId());
        assertEquals(2, rest.size());
        assertEquals(300106, rest.get(1).getId());
        assertEquals(3001, rest.get(1).getAlbumId());
    }

    @Test
    public void favouritesPostedAreReadBack() {
        signIn(PHONE);
        Resp added = SmartApiHelper.addFavoriteMusics(new FavRequestItem[]{
                new FavRequestItem(3001, 300103), new FavRequestItem(3002, 300201)}).blockingFirst();
        assertTrue(added.isSuccess());

        MusicList list = SmartApiHelper.getFavoriteMusics(0, 0, 20).blockingFirst().getData();
        // Both posted items are counted, and the first listed is the first one posted, 300103.
        assertEquals(2, list.getSum());
        assertEquals(300103, list.getItems().get(0).getId());
        assertEquals(1, SmartApiHelper.isFavoriteMusic(0, 300201).blockingFirst().getData().getIsFavorite());

        // The one-item sublist is copied into its own list before it is passed to the delete
        // request.
        List<Music> removed = new ArrayList<>(list.getItems().subList(0, 1));
        assertTrue(SmartApiHelper.deleteFavoriteMusics(removed).blockingFirst().isSuccess());
        assertEquals(1, SmartApiHelper.getFavoriteMusics(0, 0, 20).blockingFirst().getData().getSum());
    }

    @Test
    public void familyRenameShowsInDeviceList() {
        signIn(PHONE);
        assertTrue(IMApiHelper.updateFamily(2001, "书房").blockingFirst().isSuccess());
        DeviceInfo renamed = null;
        // The family name is read back as the nickname of device 2001 in the device list.
        for (DeviceInfo d : SmartApiHelper.getDeviceList().blockingFirst().getData()) {
            if (d.deviceId == 2001) renamed = d;
        }
        assertEquals("书房", renamed.nickname);
        assertEquals(2, IMApiHelper.getGroupUsers(2001).blockingFirst().getData().size());
    }

    @Test
    public void errorsComeBackWithTheCodesTheAppHandles() {
        signIn(PHONE);
        SpExUtils.saveCurrentDeviceId(2002);    // bound but offline
        // Each call must return the code the app handles: 701 for playing on the offline current
        // device, 602 for an unknown serial number, 601 for SCREEN0001.
        assertEquals("701", SmartApiHelper.playSong(3001, 300101).blockingFirst().getCode());
        assertEquals("602", SmartApiHelper.bindScreenDevice("NO-SUCH-SN", "x").blockingFirst().getCode());
        assertEquals("601", SmartApiHelper.bindScreenDevice("SCREEN0001", "x").blockingFirst().getCode());

        // With both tokens invalid the request ends in 401, and signIn's logged-in flag is cleared
        // on the way, which isLogin shows.
        SpExUtils.saveToken("stale");
        SpExUtils.saveRefreshToken("unknown");
        assertEquals("401", SmartApiHelper.getDeviceList().blockingFirst().getCode());
        assertFalse(SpExUtils.isLogin());
    }
}
