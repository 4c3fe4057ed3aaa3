/*
 * JUnit rule and static helpers that give each test a fresh local BackendServer on a free port,
 * with a user signed in against it. start() picks a port and starts the server, rewrites the API
 * helpers' base URLs and clears their cached proxies, and initialises RxRetrofitApp. It then signs
 * in with an SMS code read from the server's console output and stores the returned ids and tokens
 * through SpExUtils. The other helpers poll the main looper, restart the server from a changed
 * seed, connect IM and create PlayService. Each start() needs a matching stop(), which the rule
 * does in after().
 */
package com.cyredex.smart.testing;

import static org.junit.Assert.assertTrue;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.chat.IMManager;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.player.PlayService;
import com.cyredex.smart.stub.server.BackendServer;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.utils.ApiConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test support for screen tests: the stand-in backend on a free loopback port, the app's helpers
 * pointed at it, and the seeded user 10001 signed in; plus a wait that runs the main looper.
 * As a {@code @Rule} it starts before each test and stops after it.
 */
public class SignedInBackend extends ExternalResource {

    private static final String PHONE = "13800000001";

    private BackendServer server;

    public void start() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port. The socket is closed at once so the server can
        // bind that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new BackendServer(port);
        server.start();
        // Must come before any API call, because the helpers build their proxies from the base URL
        // on first use.
        pointHelpersAt("http://127.0.0.1:" + port);
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        // Sign-in runs blocking on the test thread, so its "main thread" results arrive right there.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The code comes from requestCode, which has the server issue one. A failed login
            // fails the test, with the whole response as the message.
            Resp<LoginResult> resp = ApiHelper.login(new CaptchaRequest(PHONE, requestCode())).blockingFirst();
            assertTrue(resp.toString(), resp.isSuccess());
            // The user id and tokens are stored as after a real login, so the app's later requests
            // and screens see a signed-in user.
            SpExUtils.saveUserId(resp.getData().getUserId());
            SpExUtils.saveToken(resp.getData().getToken());
            SpExUtils.saveRefreshToken(resp.getData().getRefreshToken());
            SpExUtils.login(true);
        } finally {
            // Restores the default main-thread scheduler even when the sign-in fails.
            RxAndroidPlugins.reset();
        }
    }

    public void stop() {
        // Stops only the server most recently started through this instance.
        server.stop();
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Runs the main looper until the condition holds (the requests run on Rx's IO threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep cap the wait at about 5 s, plus the time spent idling. The
        // looper is idled first in each round so that callbacks posted from IO threads run before
        // the check.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met within 5 s");
    }

    /** Starts the backend on the default seed as changed by {@code change}. */
    public static void startWithSeed(SignedInBackend backend, Consumer<JsonObject> change) throws Exception {
        // Reads the default seed file as UTF-8 JSON; change edits the parsed object in place
        // before it is written to a temporary file.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File(BackendServer.DEFAULT_SEED).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The property lasts only for this start(); clearing it in finally keeps later servers on
        // the default seed.
        System.setProperty("smart.stub.seed", file.getPath());
        try {
            // Also signs in again, now against the restarted server.
            backend.start();
        } finally {
            System.clearProperty("smart.stub.seed");
        }
    }

    /** Marks the guide as seen and stores user 10001's IM token: MainActivity then opens its tabs. */
    public static void skipGuideWithIMToken() {
        SpExUtils.firstIn(false);
        SpExUtils.setRongToken("10001@test");
    }

    /** IMApiHelper keeps its proxy; dropping it points it at the running stand-in. */
    public static void resetIMApi() throws Exception {
        // getDeclaredField throws NoSuchFieldException if IMApiHelper has no field with this name;
        // setting the static field to null makes the next use build a new proxy.
        Field api = IMApiHelper.class.getDeclaredField("imApi");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** Connects the IM stand-in as the signed-in user 10001 and waits until it is connected. */
    public static void connectIMAsUser10001() throws InterruptedException {
        IMManager.getInstance().connectIM("10001@test", false);
        // Connecting is asynchronous, so getCurrentId is polled until it reports "10001".
        waitUntil(() -> "10001".equals(IMManager.getInstance().getCurrentId()));
    }

    /** Creates PlayService (SmartApplication enqueues it; Robolectric runs no enqueued work); tracks last 60 s. */
    public static void startPlayService() {
        // The provider gives every data source 60000 ms and no preparation delay; it applies to
        // players prepared after this call.
        Robolectric.buildService(PlayService.class).create();
        ShadowMediaPlayer.setMediaInfoProvider(track -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** A 60 s track of album 3001. */
    public static Music music(long id, String name) {
        Music music = new Music();
        music.setId(id);
        music.setAlbumId(3001);
        music.setName(name);
        music.setDuration(60);
        return music;
    }

    /** The helpers copy the base URL and cache their proxies; both are reset here. */
    private static void pointHelpersAt(String url) throws Exception {
        // Three separate static copies of the base URL are each overwritten.
        ApiConstants.BASE_URL = url;
        ApiHelper.BASE_URL = url;
        SmartApiHelper.BASE_URL = url;
        // Each pair names a class in the remote package and one of its static proxy fields.
        // Nulling the field makes the next call build a proxy from the new URL. A renamed field
        // fails here with NoSuchFieldException.
        for (String[] f : new String[][]{{"ApiHelper", "browseApi"}, {"SmartApiHelper", "smartApi"},
                {"SmartApiHelper", "vipApi"}}) {
            Field field = Class.forName("com.cyredex.smart.data.source.remote." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Asks for an SMS code and reads it from the stand-in's log line. */
    private static String requestCode() {
        // System.out is swapped for a buffer only while the captcha request runs, and finally
        // always restores it.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertTrue(ApiHelper.captcha(new SmsTemplet(PHONE)).blockingFirst().isSuccess());
        } finally {
            System.setOut(out);
        }
        // Takes the digits after the phone's log prefix; for a line ending ": 123456" the method
        // returns "123456".
        Matcher m = Pattern.compile("captcha for " + PHONE + ": (\\d+)").matcher(log.toString());
        // If no such line was printed, the captured output becomes the failure message.
        assertTrue(log.toString(), m.find());
        return m.group(1);
    }
}
