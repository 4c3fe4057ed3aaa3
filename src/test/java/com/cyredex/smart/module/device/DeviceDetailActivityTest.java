/*
 * Walks an admin through the device detail page. The test syncs the signed-in user's devices and
 * group chats, then waits until device 2001 and the user's membership row for it are stored
 * locally. It opens the page with that stored DeviceInfo and renames the device through the
 * nickname dialog, checking the new name both on screen and in the server's device list. Finally
 * it unbinds through the confirm dialog and checks the server no longer lists the device.
 * serverDevices reads the server list synchronously, and setUp resets the IM api before each test.
 */
package com.cyredex.smart.module.device;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.utils.ToastUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceDetailActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        ToastUtils.init(RuntimeEnvironment.getApplication());
        SignedInBackend.resetIMApi();
    }

    private static List<DeviceInfo> serverDevices() {
        // Work the call sends to the Android main thread runs on the calling thread instead, so
        // blockingFirst does not wait on a looper the test itself is blocking. The reset in
        // finally restores the default even when the request throws.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return SmartApiHelper.getDeviceList().blockingFirst().getData();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void adminRenamesThenUnbindsTheDevice() throws Exception {
        SyncDataManager.syncDeviceAndGroupChatList();
        // Waits for both the device row and the user's group row, so the page opens on fully
        // synced local data.
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) != null
                && DbManager.getInstance().getGroupUserDao().getGroupUser(2001, SpExUtils.getUserId()) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class)
                .putExtra(DeviceDetailActivity.DEVICE_INFO, DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001));
        DeviceDetailActivity activity = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.tv_device_detail_label_name);
        name.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("修改昵称", ((TextView) rename.findViewById(R.id.title)).getText().toString());
        ((EditText) rename.findViewById(R.id.ett_nickname)).setText("大厅音箱");
        rename.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "大厅音箱".equals(name.getText().toString()));
        for (DeviceInfo info : serverDevices()) {
            // Only the entry for 2001 is checked. Other devices in the list are ignored.
            if (info.deviceId == 2001) assertEquals("大厅音箱", info.nickname);
        }

        activity.findViewById(R.id.btn_device_unbind).performClick();
        // The unbind button only opens a confirm dialog. Clicking its confirm button is what sends
        // the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitUntil(activity::isFinishing);
        for (DeviceInfo info : serverDevices()) {
            // Passes only if no device left in the server list has id 2001.
            assertFalse(info.deviceId == 2001);
        }
    }
}
