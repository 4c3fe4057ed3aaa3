/*
 * Opens the family group chat the way the app does, through RongIM.startConversation, and checks
 * that a typed text and a held-down recording are each sent to group 2001 and listed.
 * openFamilyChat is package-visible so ChatGroupInfoActivityTest can reuse it. The IM client state
 * lives for the whole class, so tearDown clears the group's messages and logs out after every
 * test.
 */
package com.cyredex.smart.chat.ui;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cyredex.smart.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyChatActivityTest {

    @After
    public void tearDown() {
        // The IM stand-in keeps its messages for the whole class: each test starts on an empty family chat.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, "2001", null);
        RongIM.getInstance().logout();
    }

    @Test
    public void textTypedInTheGroupChatIsSentToThatGroupAndListed() {
        FamilyChatActivity activity = openFamilyChat();
        // The target id comes from the conversation intent, and the title is the name passed to
        // startConversation.
        assertEquals("2001", activity.getTargetId());
        assertEquals("客厅音箱", activity.tvTitle.getText().toString());

        View root = activity.findViewById(R.id.conversation_container);
        // The input and send button are found by type and caption inside conversation_container.
        find(root, EditText.class, null).setText("晚饭好了");
        find(root, Button.class, "发送").performClick();
        // Runs the queued main-thread work so the sent message is in the list before it is
        // counted.
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.rc_list);
        assertEquals(1, list.getCount());   // listed once: the cloud doesn't hand a sent message back
        Message sent = (Message) list.getItemAtPosition(0);
        assertEquals("2001", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
        assertEquals("晚饭好了", ((TextMessage) sent.getContent()).getContent());
    }

    @Test
    public void holdingTheRecordButtonSendsTheRecordingToTheGroupAsAVoiceMessage() throws Exception {
        FamilyChatActivity activity = openFamilyChat();
        // Granted before the press so the recorder is allowed to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        View button = activity.findViewById(R.id.id_recorder_button);
        // Down at time 0 and up at 1500 ms give a 1.5 s press; both events use the point (10, 10),
        // so the touch never leaves the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Held for 1.5 s, on the looper clock (the 300 ms long press, the 1 s ticks) and on the wall clock
        // (the recorder thread and the press length).
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 10, 0));

        ListView list = activity.findViewById(R.id.rc_list);
        // The voice message is listed asynchronously, so the test waits for it.
        waitUntil(() -> list.getCount() > 0);
        Message sent = (Message) list.getItemAtPosition(0);
        assertEquals("2001", sent.getTargetId());
        assertEquals(Conversation.ConversationType.GROUP, sent.getConversationType());
        VoiceMessage voice = (VoiceMessage) sent.getContent();
        // A recording with a positive duration whose file exists on disk shows that audio was
        // captured, not just an empty message.
        assertTrue(voice.getDuration() > 0);
        File file = new File(voice.getUri().getPath());
        assertTrue(file.exists() && file.length() > 44);
    }

    /** The family 2001 chat, started as the app starts a group conversation, for IM user 10001. */
    static FamilyChatActivity openFamilyChat() {
        Application app = RuntimeEnvironment.getApplication();
        // Connects with the token form userId@test for IM user 10001.
        RongIM.init(app, "YOUR_RONG_APP_KEY", true);
        RongIM.connect("10001@test", null);
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, "2001", "客厅音箱");
        // startConversation only fires an intent; building the activity from it hands over the
        // conversation type, target id and title.
        return Robolectric.buildActivity(FamilyChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, or null if
     * none. When text is given the view is cast to Button to read its caption, so text must only
     * be passed with Button or one of its subclasses as the type, or a ClassCastException follows.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
