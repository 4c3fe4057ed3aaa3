/*
 * Checks that a group message from another member shows the unread badge on MainActivity's chat
 * tab. Before MainActivity is built, the test stores a group for device 2001 in the IM database,
 * clears the first-run flag, saves an IM token and connects the RongIM client. It then checks that
 * the badge is hidden, delivers a text message through IMCloud.receive and polls until the badge
 * shows. The client is logged out in tearDown so the connection does not carry into other tests.
 */
package com.cyredex.smart.module.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.im.db.model.Group;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import io.rong.imlib.IMCloud;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatFragmentTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // The IM API is reset before anything connects in this test.
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    @Test
    public void aMessageFromAnotherMemberShowsTheChatTabBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Group group = new Group();
        group.setDeviceId(2001);
        group.setNickname("客厅音箱");
        group.setIm("1");
        // The group is stored under device id 2001, the same target id the incoming group message
        // uses.
        DbManager.getInstance().getGroupDao().insertGroups(Collections.singletonList(group));
        // On a first run, MainActivity would route to the guide instead of showing the tabs.
        SpExUtils.firstIn(false);
        SpExUtils.setRongToken("10001@test");
        RongIM.init(app, "YOUR_RONG_APP_KEY", true);
        // The saved token is read back for connect, and the connection is made before MainActivity
        // exists, so the badge must come from a message received after creation.
        RongIM.connect(SpExUtils.getRongToken(), null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled first, so anything posted during startup has run before the badge is checked
        // hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.imgUnRead.getVisibility());

        // Sender 10002 differs from the 10001 in the saved token, so the message counts as another
        // member's.
        IMCloud.receive(Message.obtain("2001", Conversation.ConversationType.GROUP,
                TextMessage.obtain("我到家了")), "10002");   // from another member
        // Delivery reaches the badge asynchronously, so the test polls instead of asserting at
        // once.
        SignedInBackend.waitUntil(() -> activity.imgUnRead.getVisibility() == View.VISIBLE);
    }
}
