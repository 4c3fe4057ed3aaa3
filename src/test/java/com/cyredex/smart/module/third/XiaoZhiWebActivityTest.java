/*
 * Opens the H5 web activity for a device and acts as the page on its JavaScript bridge. The call
 * helper invokes a native handler through the interface registered on the web view. It then
 * decodes the JSON the activity evaluates back into the page for the callback. The test asks for
 * auth and expects it to name the device passed in the launching intent. It then sends the
 * returned refresh token to the new-auth handler and expects a non-empty token.
 */
package com.cyredex.smart.module.third;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaoZhiWebActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    /** 页面调用原生方法，等回调的 JSON */
    private static JSONObject call(ShadowWebView page, String handler, String data) throws Exception {
        // The bridge is looked up by its JavaScript name and send is invoked reflectively by
        // method name, so no compile-time type for it is needed. "cb" is the callback id used to
        // find the reply.
        Object bridge = page.getJavascriptInterface("NativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // Remembering the last evaluated script lets the wait below end only once a new script,
        // the reply, has been evaluated.
        String before = page.getLastEvaluatedJavascript();
        send.invoke(bridge, handler, data, "cb");
        waitUntil(() -> page.getLastEvaluatedJavascript() != null && !page.getLastEvaluatedJavascript().equals(before));
        String js = page.getLastEvaluatedJavascript();
        // The reply's argument after "cb", runs to the last parenthesis and is a quoted JSON
        // string. Wrapping it as the value of r and reading r back unescapes it, so "{\"a\":1}"
        // becomes {"a":1} before it is parsed.
        String reply = new JSONObject("{\"r\":" + js.substring(js.indexOf("\"cb\",") + 5, js.lastIndexOf(")")) + "}").getString("r");
        return new JSONObject(reply);
    }

    @Test
    public void pageGetsAuthForItsDeviceAndCanRefreshIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoZhiWebActivity.class)
                .putExtra(XiaoZhiWebActivity.H5_URL, "https://h5.example.com/lamp")
                .putExtra(XiaoZhiWebActivity.H5_DEVICE_ID, 2001L)
                .putExtra(XiaoZhiWebActivity.H5_DEVICE_NAME, "台灯");
        XiaoZhiWebActivity activity = Robolectric.buildActivity(XiaoZhiWebActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((BridgeWebView) activity.findViewById(R.id.wv_bridge));

        JSONObject auth = call(page, XiaoZhiWebActivity.JS_CALL_NATIVE_METHOD_GET_AUTH, "{\"type\":\"XiaoZhi\"}");
        assertEquals(2001, auth.getJSONObject("device").getLong("deviceId"));
        assertEquals("台灯", auth.getJSONObject("device").getString("deviceName"));

        // The refresh token comes from the first reply, so this call depends on the auth call
        // having run first.
        JSONObject refreshed = call(page, XiaoZhiWebActivity.JS_CALL_NATIVE_METHOD_GET_NEW_AUTH,
                "{\"type\":\"XiaoZhi\",\"authRefreshToken\":\"" + auth.getString("authRefreshToken") + "\"}");
        assertTrue(refreshed.getString("authToken").length() > 0);
    }
}
