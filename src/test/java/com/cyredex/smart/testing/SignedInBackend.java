package com.cyredex.smart.testing;

import static org.junit.Assert.assertTrue;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.bean.LoginResult;
import com.cyredex.smart.data.request.CaptchaRequest;
import com.cyredex.smart.data.request.SmsTemplet;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.stub.server.BackendServer;
import com.elnovex.shop.net.Resp;
import com.elnovex.shop.net.utils.ApiConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test support for screen tests: the stand-in backend on a free loopback port, the app's helpers
 * pointed at it, and the seeded user 10001 signed in; plus a wait that runs the main looper.
 */
public class SignedInBackend {

    private static final String PHONE = "13800000001";

    private BackendServer server;

    public void start() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new BackendServer(port);
        server.start();
        pointHelpersAt("http://127.0.0.1:" + port);
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        // Sign-in runs blocking on the test thread, so its "main thread" results arrive right there.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Resp<LoginResult> resp = ApiHelper.login(new CaptchaRequest(PHONE, requestCode())).blockingFirst();
            assertTrue(resp.toString(), resp.isSuccess());
            SpExUtils.saveUserId(resp.getData().getUserId());
            SpExUtils.saveToken(resp.getData().getToken());
            SpExUtils.saveRefreshToken(resp.getData().getRefreshToken());
            SpExUtils.login(true);
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the requests run on Rx's IO threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met within 5 s");
    }

    /** The helpers copy the base URL and cache their proxies; both are reset here. */
    private static void pointHelpersAt(String url) throws Exception {
        ApiConstants.BASE_URL = url;
        ApiHelper.BASE_URL = url;
        SmartApiHelper.BASE_URL = url;
        for (String[] f : new String[][]{{"ApiHelper", "browseApi"}, {"SmartApiHelper", "smartApi"},
                {"SmartApiHelper", "vipApi"}}) {
            Field field = Class.forName("com.cyredex.smart.data.source.remote." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Asks for an SMS code and reads it from the stand-in's log line. */
    private static String requestCode() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertTrue(ApiHelper.captcha(new SmsTemplet(PHONE)).blockingFirst().isSuccess());
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("captcha for " + PHONE + ": (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), m.find());
        return m.group(1);
    }
}
