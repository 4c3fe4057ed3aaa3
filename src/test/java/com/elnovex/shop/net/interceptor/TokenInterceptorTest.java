/*
 * Checks the shop client's token refresh against a local MockWebServer. When a request's body
 * answers with code 401, a refresh call goes out with the stored refresh token and user id; the
 * new token is saved and the original request is retried with it. A failed refresh signs the user
 * out instead. setUp points ApiConstants.BASE_URL at the server, initialises RxRetrofitApp and
 * seeds the login state through SpExUtils before creating the Retrofit API, and tearDown restores
 * the base URL.
 */
package com.elnovex.shop.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.elnovex.shop.net.ApiClient;
import com.elnovex.shop.net.utils.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenInterceptorTest {

    /**
     * A one-call Retrofit interface, so the test controls the path of the original request.
     */
    interface TestApi {
        @GET("/family/app/list")
        Call<ResponseBody> list();
    }

    private MockWebServer server;
    private TestApi api;
    private String baseUrl;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Binds to loopback on port 0, so the OS picks a free port that getPort reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The refresh call goes to ApiConstants.BASE_URL, so the setting points at the mock server.
        baseUrl = ApiConstants.BASE_URL;
        ApiConstants.BASE_URL = "http://127.0.0.1:" + server.getPort();
        // Initialised before the SpExUtils saves and before the client is built. The saves provide
        // the login flag, user id 42, both tokens and device id 7 that the assertions later look
        // for in headers and paths.
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        SpExUtils.login(true);
        SpExUtils.saveUserId(42);
        SpExUtils.saveToken("old");
        SpExUtils.saveRefreshToken("refresh");
        SpExUtils.saveCurrentDeviceId(7);
        // Built after BASE_URL has been replaced, so both the API call and the refresh reach the
        // mock server.
        api = new ApiClient().createApi(ApiConstants.BASE_URL, TestApi.class);
    }

    @After
    public void tearDown() throws IOException {
        ApiConstants.BASE_URL = baseUrl;
        server.shutdown();
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestRetried() throws Exception {
        // MockWebServer answers in queue order: the original call gets the 401 body, the refresh
        // gets the new token, and the retry gets the final body. The 401 is only in the JSON;
        // every HTTP status is MockResponse's default of 200.
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"msg\":\"expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"token\":\"new\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":\"ok\"}"));

        // The caller sees only the retried response's body.
        assertEquals("{\"code\":\"200\",\"data\":\"ok\"}", api.list().execute().body().string());

        // takeRequest returns requests in arrival order, which matches the three enqueued answers.
        RecordedRequest first = server.takeRequest();
        assertTrue(first.getHeader("Authorization").contains("token=old"));
        assertEquals("7", first.getHeader("SN"));
        RecordedRequest refresh = server.takeRequest();
        // The refresh path ends with the saved user id 42 and authorises with the refresh token
        // instead of the access token.
        assertEquals("/account/app/user/refreshToken/42", refresh.getPath());
        assertTrue(refresh.getHeader("Authorization").contains("token=refresh"));
        RecordedRequest retry = server.takeRequest();
        assertEquals("/family/app/list", retry.getPath());
        assertTrue(retry.getHeader("Authorization").contains("token=new"));
        assertEquals("new", SpExUtils.getToken());
    }

    @Test
    public void failedRefreshLogsOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"msg\":\"expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"refresh token invalid\"}"));

        // The response itself is not inspected; only the request count and the stored login state
        // matter.
        api.list().execute();

        // Exactly two requests means the original call was not retried after the refresh failed.
        assertEquals(2, server.getRequestCount());
        assertFalse(SpExUtils.isLogin());
        assertEquals("", SpExUtils.getToken());
    }
}
