package io.rong.notification;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imlib.IMCloud;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Runs after the rule's setup, since JUnit rules wrap @Before, and resets the backend's IM
        // API for this test.
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    @Test
    public void voiceMessageInTheBackgroundIsNotifiedAndTheTapOpensItsGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedInBackend.connectIMAsUser10001();
        SyncDataManager.syncGroupAndUser();
        waitUntil(() -> DbManager.getInstance().getGroupDao().getGroup(2001) != null);

        // 应用在后台（没有前台页面）时，家庭群 2001 来了一条语音
        IMCloud.receive(Message.obtain("2001", Conversation.ConversationType.GROUP,
                VoiceMessage.obtain(Uri.parse("file:///voice/1.mp3"), 3)), "10002");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sender 10002 differs from the connected user 10001, so the message arrives as another
        // user's. The notification is posted asynchronously, so waitUntil polls the shadow
        // NotificationManager until exactly one is present.
        waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("客厅音箱", shadowOf(notification).getContentTitle().toString());
        assertEquals(NotificationMessage.CHANNEL_ID, notification.getChannelId());

        // Sending the PendingIntent only queues the activity start. Idling the main looper lets it
        // run before the shadow application is asked for the started intent.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The query is cleared before comparing because targetId and title travel as query
        // parameters, which are checked separately below.
        assertEquals("rong://com.cyredex.smart/conversation/group", chat.getData().buildUpon().clearQuery().toString());
        assertEquals("2001", chat.getData().getQueryParameter("targetId"));
        assertEquals("客厅音箱", chat.getData().getQueryParameter("title"));
    }
}
