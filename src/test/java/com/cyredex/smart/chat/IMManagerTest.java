/*
 * Stores an unusable Rong token, initialises IMManager and waits for it to connect, which proves
 * that a rejected token is replaced by one fetched from the backend. The rule supplies a signed-in
 * user and setUp resets the IM API before each test. tearDown logs the Rong client out so the next
 * test starts disconnected.
 */
package com.cyredex.smart.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMManagerTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        // RongIM is a process-wide singleton, so without logout the connection would carry into
        // the next test.
        RongIM.getInstance().logout();
    }

    @Test
    public void badStoredTokenIsReplacedByTheBackendsOneAndConnects() throws Exception {
        SpExUtils.setRongToken("expired");

        IMManager.getInstance().init(RuntimeEnvironment.getApplication());

        SignedInBackend.waitUntil(() -> IMManager.getInstance().getConnectStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The IM identity is the app's user id as text, e.g. user 10001 connects as "10001".
        assertEquals(String.valueOf(SpExUtils.getUserId()), IMManager.getInstance().getCurrentId());
        // A token that starts with the user id and "@" can only be a fresh one from the backend.
        // The token itself is the failure message, so a mismatch shows what was stored.
        assertTrue(SpExUtils.getRongToken(), SpExUtils.getRongToken().startsWith(SpExUtils.getUserId() + "@"));
    }
}
