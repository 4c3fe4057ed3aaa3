/*
 * Signs in through the SignedInBackend rule, syncs the device list and connects IM. It then feeds
 * the Rong client's own connection listener a kicked-offline status, as the cloud does when the
 * account signs in on another phone. The test checks the app's reaction: the login screen starts
 * on a cleared task, the user is marked signed out, the stored device list is emptied and the IM
 * connection drops.
 */
package com.cyredex.smart.chat;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.login.LoginActivity;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMManagerKickOffTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void signInElsewhereSignsOutToLoginAndClearsLocalData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the token the userId@ form that IMManagerTest expects from the backend, so the
        // connection can succeed with it.
        SpExUtils.setRongToken(SpExUtils.getUserId() + "@test");
        SyncDataManager.syncDeviceList();
        // Waits until the sync has stored at least one device, so the later isEmpty check shows
        // that data was cleared rather than never loaded.
        waitUntil(() -> !DataSource.provideDeviceInfoDataSource().getDeviceIds().isEmpty());
        IMManager.getInstance().init(app);
        waitUntil(() -> IMManager.getInstance().getConnectStatus() == ConnectionStatus.CONNECTED);

        // the IM cloud tells the client it was signed in on another phone
        Field listener = RongIMClient.class.getDeclaredField("statusListener");
        // statusListener is private in RongIMClient; reflection reaches the listener installed on
        // the client so the test can fire the status change directly.
        listener.setAccessible(true);
        ((ConnectionStatusListener) listener.get(RongIMClient.getInstance()))
                .onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole back stack, so back
        // cannot return to signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SpExUtils.isLogin());
        assertTrue(DataSource.provideDeviceInfoDataSource().getDeviceIds().isEmpty());
        // Awaited rather than asserted at once, because the status may change after the kick
        // handling has returned.
        waitUntil(() -> IMManager.getInstance().getConnectStatus() == ConnectionStatus.DISCONNECTED);
    }
}
