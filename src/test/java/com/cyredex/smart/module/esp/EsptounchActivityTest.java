/*
 * Robolectric tests for the device-networking wizard, EsptounchActivity, run against the signed-in
 * backend. phoneOnWifi uses Robolectric shadows to fake the phone's side before the wizard is
 * built: location permissions and GPS, an active Wi-Fi connection and a matching 2.4 GHz scan
 * entry. The tests click the wizard's next button and idle the main looper after each step, so
 * queued fragment changes and callbacks run. They then check the shown fragment, the started
 * Intent or events posted on the RxBus. The re-networking tests feed server commands straight into
 * SyncDataManager.received and look for the MainActivity Intent.
 */
package com.cyredex.smart.module.esp;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.module.main.MainDeviceSelectActivity;
import com.cyredex.smart.sync.CommandBean;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsptounchActivityTest {

    /**
     * The rule supplies the signed-in backend the wizard binds against.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        // The first test subscribes this object to the default RxBus, which lives for the whole
        // process; unregistering after every test keeps that callback from reaching later tests.
        RxBus.getDefault().unregister(this);
    }

    /** 手机连着一个 2.4G 的 Wi-Fi，定位已开，权限已给 */
    private static void phoneOnWifi() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider are what the wizard's preparation step
        // looks for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The active network is reported as connected Wi-Fi of type TYPE_WIFI, subtype 0,
        // available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        // SSID and BSSID of the connected network; the scan entry below repeats both, so it
        // describes the same access point.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowWifi = shadowOf(wifi);
        shadowWifi.setSSID("HomeWiFi");
        shadowWifi.setBSSID("a4:5e:60:0b:1c:ff");
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        ScanResult ap = new ScanResult();
        ap.SSID = "HomeWiFi";
        ap.BSSID = "a4:5e:60:0b:1c:ff";
        // 2437 MHz lies in the 2.4 GHz band, the band the wizard confirms before it enables its
        // next button.
        ap.frequency = 2437;
        ap.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        shadowOf(wifiManager).setScanResults(Collections.singletonList(ap));
    }

    @Test
    public void wizardBindsTheWaitingSpeakerAndMakesItCurrent() throws Exception {
        // Collects the device id of every BindDeviceEvent posted while the test runs; exactly one
        // is expected.
        final List<Long> bound = new ArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<BindDeviceEvent>() {
            @Override
            public void onEvent(BindDeviceEvent event) {
                bound.add(event.getDeviceId());
            }
        });
        // Syncing first gives the signed-in app a current device, so the wizard starts from an app
        // that already has one.
        SyncDataManager.syncDeviceList();               // 已登录的应用先有了自己的设备
        waitUntil(() -> SpExUtils.getCurrentDeviceId() != 0);
        phoneOnWifi();
        // This flag extra marks the wizard as opened from the device chooser.
        Intent fromChooser = new Intent(RuntimeEnvironment.getApplication(), EsptounchActivity.class)
                .putExtra("from_Index_device_select_flag", MainDeviceSelectActivity.NO_SCREEN_FROM_FLAG_1);
        EsptounchActivity activity = Robolectric.buildActivity(EsptounchActivity.class, fromChooser).setup().get();

        activity.findViewById(R.id.btn_next).performClick();           // 准备：蓝牙、定位、Wi-Fi
        // Idling runs what the click posted to the main thread before the next step reads the
        // screen.
        ShadowLooper.idleMainLooper();
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The test sends the network-state broadcast itself; the Wi-Fi name is checked only after
        // it has been handled.
        activity.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        ShadowLooper.idleMainLooper();
        assertEquals("HomeWiFi", ((TextView) activity.findViewById(R.id.wifi_name)).getText().toString());
        Button next = activity.findViewById(R.id.btn_next);
        waitUntil(next::isEnabled);                                     // 约 3 秒后确认是 2.4G
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("pw123456");
        // With the password entered, next moves on to the page that asks for the device's
        // networking mode, as the title check shows.
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("让设备进入配网模式", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.btn_next).performClick();           // 设备已进入配网模式
        ShadowLooper.idleMainLooper();
        Thread.sleep(5000);                             // 配网 5 秒后才向服务器绑定
        // After the wait, polls until the bind event has arrived.
        waitUntil(() -> !bound.isEmpty());

        // A second event here would mean the device was bound twice.
        assertEquals(1, bound.size());
        long deviceId = bound.get(0);
        // The wizard finishes itself once the bind has gone through.
        assertTrue(activity.isFinishing());
        // The newly bound device becomes the app's current one.
        waitUntil(() -> SpExUtils.getCurrentDeviceId() == deviceId);
        // With trampoline in place of the main-thread scheduler, work aimed at the main thread
        // runs in place, so blockingFirst on this thread does not wait on a looper only this
        // thread could idle.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            boolean listed = false;
            // The server's device list must contain the new id; the |= keeps a match found earlier
            // in the loop.
            for (DeviceInfo info : SmartApiHelper.getDeviceList().blockingFirst().getData()) {
                listed |= info.deviceId == deviceId;
            }
            assertTrue(listed);
        } finally {
            // Resetting in finally restores the default handler even if the assertion fails, so
            // later tests get the usual main-thread scheduler.
            RxAndroidPlugins.reset();
        }
        // Lastly the device must also be stored in the local device data source.
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(deviceId) != null);
    }

    /** 第一次问定位权限：给了之后只打开一个 Wi-Fi 页，从它返回回到准备页 */
    @Test
    public void grantingOpensOneWifiStepAndBackReturnsToTheStepBefore() throws Exception {
        // phoneOnWifi grants the location permissions; they are denied again here, so the first
        // click has to ask for them.
        phoneOnWifi();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EsptounchActivity activity = Robolectric.buildActivity(EsptounchActivity.class).setup().get();

        activity.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        // The shadow records the request the click made; its code and permissions are echoed back
        // as the system would.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is applied to the shadow first, so permission checks made inside the result
        // callback agree with the answer.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The results array holds two grants, one for each of the two location permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.esp_fragment_container) instanceof EspSettingFragment);
        // A back stack count of 1 means the grant opened the Wi-Fi page once, not twice.
        assertEquals(1, fm.getBackStackEntryCount());

        // Back pops that one entry and shows the preparation fragment again.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentById(R.id.esp_fragment_container) instanceof EspPreFragment);
    }

    @Test
    public void renetworkingWaitsForTheServersNetworkedCommand() throws Exception {
        // The wizard is now on the networking screen for speaker 2001, waiting for the server's
        // command.
        EsptounchActivity activity = renetworking();

        // A command naming device 2002 does not match the speaker being re-networked, so nothing
        // is started.
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":503,\"extra\":{\"deviceId\":2002}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same command naming 2001 moves the app on to MainActivity.
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":503,\"extra\":{\"deviceId\":2001}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Re-networking speaker 2001 (only_esp): the networking screen, waiting for its command. */
    private static EsptounchActivity renetworking() {
        // only_esp together with the device id puts the wizard into re-networking of an existing
        // speaker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsptounchActivity.class)
                .putExtra("only_esp", true).putExtra("current_esp_device_id", 2001L);
        EsptounchActivity activity = Robolectric.buildActivity(EsptounchActivity.class, intent).setup().get();
        // touching is called directly with fixed networking values, skipping the wizard's earlier
        // steps.
        activity.touching(new EspBean("HomeWiFi".getBytes(), "pw123456".getBytes(),
                new byte[]{1, 2, 3, 4, 5, 6}, "1".getBytes(), new byte[]{0}), EspTouchingFragment.SETTING);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Back to the networking screen from the page above it: it networks and waits for the command again. */
    @Test
    public void networkingScreenBackFromThePageAboveWaitsAgain() throws Exception {
        EsptounchActivity activity = renetworking();
        // fail puts the failure page above the networking screen, and popBackStack then returns to
        // it.
        activity.fail(EspFailFragment.FAIL_REASON_ESP);
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().popBackStack();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.esp_fragment_container) instanceof EspTouchingFragment);

        // After the return, the matching command still leads to MainActivity, so the screen is
        // waiting again.
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":503,\"extra\":{\"deviceId\":2001}}", CommandBean.class));
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
