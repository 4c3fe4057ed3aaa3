package com.cyredex.smart.player;

import android.app.Application;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RobotPlayerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SpExUtils.saveCurrentDeviceId(2001);
    }

    @Test
    public void everyNewPlayModeReachesTheDevice() throws Exception {
        RobotPlayer.getInstance().setPlayMode(RobotPlayer.PlayMode.SHUFFLE);
        SignedInBackend.waitUntil(() -> deviceMode() == RobotPlayer.PlayMode.SHUFFLE.val);

        RobotPlayer.getInstance().setPlayMode(RobotPlayer.PlayMode.LOOP);
        SignedInBackend.waitUntil(() -> deviceMode() == RobotPlayer.PlayMode.LOOP.val);
    }

    /** getRobotStatus answers on an IO thread, so it can be awaited here. */
    private static int deviceMode() {
        return SmartApiHelper.getRobotStatus().blockingFirst().getData().getMode();
    }
}
