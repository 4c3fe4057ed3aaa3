/*
 * Drives the family info screen end to end. The backend is seeded with one extra user, then groups
 * and members are synced into the IM database. The family chat opens the info screen through its
 * toolbar, and the screen's member list, rename dialog and invite dialog are used in turn. Each
 * change is checked both on screen and by reading the backend back through the API helpers, so a
 * screen that updates without sending its request still fails.
 */
package com.cyredex.smart.chat.ui;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.source.remote.IMApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatGroupInfoActivityTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    /**
     * Not a rule: the test starts it itself with an edited seed through startWithSeed, and
     * tearDown stops it.
     */
    private final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
        backend.stop();
    }

    /** The admin opens the family's info from its chat, sees the members, renames the family and invites a third user. */
    @Test
    public void adminSeesMembersRenamesTheFamilyAndInvitesAPhone() throws Exception {
        // a registered user outside family 2001, to invite
        SignedInBackend.startWithSeed(backend, seed -> seed.getAsJsonArray("users").add(JsonParser.parseString(
                "{\"id\": 10003, \"passport\": \"13800000003\", \"name\": \"王芳\", \"nickname\": \"奶奶\", \"sex\": 2}")));
        SignedInBackend.resetIMApi();
        SyncDataManager.syncGroupAndUser();
        // Waits for both the family and its second member to be stored, so the sync has finished
        // before any screen opens.
        waitUntil(() -> DbManager.getInstance().getGroupDao().getGroup(2001) != null
                && DbManager.getInstance().getGroupUserDao().getGroupUser(2001, 10002) != null);
        // Shared with FamilyChatActivityTest; leaves the chat for family 2001 open.
        FamilyChatActivity chat = FamilyChatActivityTest.openFamilyChat();
        chat.findViewById(R.id.toolbar_right_text).performClick();
        // The intent the toolbar click fired is taken from the shadow and replayed into a built
        // activity, as the system would start it.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatGroupInfoActivity activity = Robolectric.buildActivity(ChatGroupInfoActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.et_my_family_name);
        RecyclerView members = activity.findViewById(R.id.rv_family);
        // Members load asynchronously, so the row count is awaited; the two rows are the members
        // present before the invite.
        waitUntil(() -> members.getChildCount() == 2);
        assertEquals("客厅音箱", name.getText().toString());
        // row joins name and alias with a space, so a row whose alias is empty still ends with
        // that space.
        assertEquals("爸爸 管理员", row(members, 0));
        assertEquals("妈妈 ", row(members, 1));

        activity.findViewById(R.id.iv_edit_family_name).performClick();
        // getLatestDialog returns the dialog the click just showed. Rename and invite both use the
        // same ett_nickname and tv_save views.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.ett_nickname)).setText("书房");
        rename.findViewById(R.id.tv_save).performClick();
        // The label changes only after the rename completes, so it is awaited before the backend
        // is checked.
        waitUntil(() -> "书房".equals(name.getText().toString()));
        String listed = null;
        // The family name reaches the backend as the nickname of device 2001 in the device list.
        for (DeviceInfo d : SmartApiHelper.getDeviceList().blockingFirst().getData()) {
            if (d.deviceId == 2001) listed = d.nickname;
        }
        assertEquals("书房", listed);

        activity.findViewById(R.id.toolbar_right).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.ett_nickname)).setText("13800000003");
        invite.findViewById(R.id.tv_save).performClick();
        // The invited user appears as a third row once the invite succeeds.
        waitUntil(() -> members.getChildCount() == 3);
        assertEquals("奶奶 ", row(members, 2));
        // The backend must also list three members for family 2001.
        assertEquals(3, IMApiHelper.getGroupUsersNoMainThread(2001).blockingFirst().getData().size());
    }

    /**
     * Reads the name and alias texts of the attached child at that position. getChildAt counts
     * only attached rows, so positions match members while every row fits on screen.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.item_family_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_family_alias)).getText();
    }
}
