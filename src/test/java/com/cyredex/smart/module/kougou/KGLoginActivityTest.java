/*
 * Runs the music-service sign-in screen against a local MusicServiceServer, with a device record
 * saved as the current device and the saved music account cleared. The test types a phone number,
 * requests a code and waits until the server has issued one. It then types that code, signs in and
 * checks three things: the saved account, the device id saved with it, and the zone intent
 * carrying the category it was given. The server is started in setUp and stopped in tearDown, so
 * each test gets its own server and port.
 */
package com.cyredex.smart.module.kougou;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.module.kougou.token.TokenUtils;
import com.zaltatro.stub.MusicServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in to the music service with the SMS code its stand-in issued: the account is kept for the
 * current device and the zone opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class KGLoginActivityTest {

    private static final String PHONE = "13900000007";
    private MusicServiceServer music;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; getPort reports the chosen one, and the property
        // carries that address as the music base.
        music = new MusicServiceServer(0);
        music.start();
        System.setProperty("smart.music.base", "http://127.0.0.1:" + music.getPort());
        DeviceInfo device = new DeviceInfo();
        device.deviceId = 2001;
        device.sn = "SCREEN0001";
        device.kugouIotType = DeviceInfo.DEVICE_KG_TYPE.IOT;
        // The device is inserted and 2001 saved as current before the screen opens, so the account
        // signed in here is tied to that id, which getKGDeviceId must return afterwards.
        DataSource.provideDeviceInfoDataSource().insertDeviceInfo(device);
        SpExUtils.saveCurrentDeviceId(2001);
        // Empty user info means no music account is signed in when the screen opens.
        KGSpUtils.saveUserInfo("", "");
    }

    @After
    public void tearDown() {
        music.stop();
    }

    @Test
    public void signInBySmsCodeKeepsTheAccountAndReopensTheZone() throws Exception {
        ListenBooksBean.ItemsBean item = new ListenBooksBean.ItemsBean();
        // The category id is only carried through; it must come back unchanged in the zone's
        // intent.
        item.setCategoryId(200000000000L);
        KGLoginActivity activity = Robolectric.buildActivity(KGLoginActivity.class,
                new Intent().putExtra("data", item)).setup().get();
        ((EditText) activity.findViewById(R.id.kugou_login_et_phone)).setText(PHONE);
        activity.findViewById(R.id.kugou_login_btn_fetch_code).performClick();
        // The code request runs asynchronously, so the test polls the server for the issued code
        // instead of racing the click.
        waitUntil(() -> music.codeFor(PHONE) != null);

        ((EditText) activity.findViewById(R.id.kugou_login_et_code)).setText(music.codeFor(PHONE));
        activity.findViewById(R.id.kugou_login_btn_login).performClick();
        waitUntil(activity::isFinishing);

        // The saved user id must consist of digits only, which an empty value would fail.
        assertTrue(KGSpUtils.getUserId().matches("\\d+"));
        assertEquals(2001, KGSpUtils.getKGDeviceId());
        assertTrue(TokenUtils.isNeedLogin());
        Intent zone = shadowOf(activity).getNextStartedActivity();
        assertEquals(KGMainActivity.class.getName(), zone.getComponent().getClassName());
        // The item handed to the sign-in screen travels on to the zone under the same "data" key.
        assertEquals(item.getCategoryId(), ((ListenBooksBean.ItemsBean) zone.getSerializableExtra("data")).getCategoryId());
    }
}
