/*
 * Inserts the signed-in user as a member of family 2001 in the IM database, opens that member's
 * info screen the way the app does, and renames the member through the edit dialog. The new name
 * must show on screen, be written to the local group-user row and come back from the backend's
 * member list. The rule provides the signed-in backend, and setUp resets the IM API before each
 * test.
 */
package com.cyredex.smart.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.im.db.model.GroupUser;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatUserInfoActivityTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;
    /**
     * The family the backend seeds, with the signed-in user as a member.
     */
    private static final long FAMILY = 2001;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.resetIMApi();
    }

    @Test
    public void myNewNameInTheFamilyReachesTheBackend() throws Exception {
        // The row is built locally rather than synced. It carries the signed-in user's id, so the
        // rename applies to that user's own membership.
        GroupUser me = new GroupUser();
        me.setFamilyId(FAMILY);
        me.setUserId(SpExUtils.getUserId());
        me.setName("爸爸");
        me.setRole(1);
        DbManager.getInstance().getGroupUserDao().insertGroupUsers(Collections.singletonList(me));
        // A bare Activity acts as the caller so start can be used unchanged; the intent it fires
        // is captured and replayed into a built ChatUserInfoActivity.
        Activity family = Robolectric.buildActivity(Activity.class).setup().get();
        ChatUserInfoActivity.start(family, me, FAMILY);
        Intent intent = shadowOf(family).getNextStartedActivity();
        ChatUserInfoActivity activity = Robolectric.buildActivity(ChatUserInfoActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_edit_user_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ett_nickname)).setText("大熊");
        dialog.findViewById(R.id.tv_save).performClick();

        TextView name = activity.findViewById(R.id.tv_user_name);
        // The label updates only after the rename completes, so it is awaited before the database
        // and backend are checked.
        SignedInBackend.waitUntil(() -> "大熊".equals(name.getText().toString()));
        assertEquals("大熊", DbManager.getInstance().getGroupUserDao().getGroupUser(FAMILY, me.getUserId()).getName());
        // Scans the backend's members for this user id. A match checks the name and ends the test;
        // finishing the loop means the user was not listed.
        for (GroupUser user : IMApiHelper.getGroupUsersNoMainThread(FAMILY).blockingFirst().getData()) {
            if (user.getUserId() == me.getUserId()) {
                assertEquals("大熊", user.getName());
                return;
            }
        }
        throw new AssertionError("not a member any more");
    }
}
