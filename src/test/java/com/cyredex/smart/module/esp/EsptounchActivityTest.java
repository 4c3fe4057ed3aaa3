package com.cyredex.smart.module.esp;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.sync.CommandBean;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsptounchActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void networkingStepBindsTheWaitingSpeakerAndMakesItCurrent() throws Exception {
        final List<Long> bound = new ArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<BindDeviceEvent>() {
            @Override
            public void onEvent(BindDeviceEvent event) {
                bound.add(event.getDeviceId());
            }
        });
        SyncDataManager.syncDeviceList();               // 已登录的应用先有了自己的设备
        waitUntil(() -> SpExUtils.getCurrentDeviceId() != 0);
        EsptounchActivity activity = Robolectric.buildActivity(EsptounchActivity.class).setup().get();

        activity.touching(new EspBean("HomeWiFi".getBytes(), "pw123456".getBytes(),
                new byte[]{1, 2, 3, 4, 5, 6}, "1".getBytes(), new byte[]{0}), EspTouchingFragment.SETTING);
        Thread.sleep(5000);                             // 配网 5 秒后才向服务器绑定
        waitUntil(() -> !bound.isEmpty());

        assertEquals(1, bound.size());
        long deviceId = bound.get(0);
        assertTrue(activity.isFinishing());
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == deviceId);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            boolean listed = false;
            for (DeviceInfo info : SmartApiHelper.getDeviceList().blockingFirst().getData()) {
                listed |= info.deviceId == deviceId;
            }
            assertTrue(listed);
        } finally {
            RxAndroidPlugins.reset();
        }
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(deviceId) != null);
    }

    @Test
    public void renetworkingWaitsForTheServersNetworkedCommand() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsptounchActivity.class)
                .putExtra("only_esp", true).putExtra("current_esp_device_id", 2001L);
        EsptounchActivity activity = Robolectric.buildActivity(EsptounchActivity.class, intent).setup().get();
        activity.touching(new EspBean("HomeWiFi".getBytes(), "pw123456".getBytes(),
                new byte[]{1, 2, 3, 4, 5, 6}, "1".getBytes(), new byte[]{0}), EspTouchingFragment.SETTING);
        ShadowLooper.idleMainLooper();

        SyncDataManager.received(new Gson().fromJson("{\"cmd\":503,\"extra\":{\"deviceId\":2002}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":503,\"extra\":{\"deviceId\":2001}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
