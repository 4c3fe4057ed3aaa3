/*
 * Binds a scanned screen device. The activity starts with a serial number extra, and the test
 * waits until the device name from the backend is shown. It then presses bind and waits for the
 * current device id stored in SpExUtils to switch to the bound device. After the main looper's
 * clock is advanced one second, the activity should have started MainActivity. ToastUtils is
 * initialised with the application before each test.
 */
package com.cyredex.smart.module.device;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.utils.ToastUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindScreenDeviceActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scannedDeviceIsBoundAndBecomesCurrent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindScreenDeviceActivity.class)
                .putExtra("scan_device_sn", "10010D000000000000002003");
        BindScreenDeviceActivity activity = Robolectric.buildActivity(BindScreenDeviceActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_screen_device_name);
        // Polls until the backend's name for this serial is on screen, which shows the device
        // lookup has finished before bind is pressed.
        waitUntil(() -> "儿童房音箱".equals(name.getText().toString()));

        activity.findViewById(R.id.btn_bind_screen_device).performClick();
        // The stored current device id changing to 2003 marks the bind as complete.
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == 2003);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // 绑定成功的提示停留一秒再回首页
        // If the delayed jump had not run yet, getNextStartedActivity would return null and this
        // line would throw.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
