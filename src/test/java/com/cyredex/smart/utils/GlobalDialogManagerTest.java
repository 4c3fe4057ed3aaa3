/*
 * Checks that a family-invite command pushed while MainActivity is open makes the screen show a
 * FamilyInformDialogFragment, and that the dialog's confirm button opens ChatGroupInfoActivity for
 * the device. The test syncs the device list first and waits until device 2001 is stored, then
 * builds the activity and feeds it the command. It advances the main looper past the delayed popup
 * before searching the fragments, so each step depends on the one before it.
 */
package com.cyredex.smart.utils;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyredex.smart.R;
import com.cyredex.smart.chat.ui.ChatGroupInfoActivity;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.sync.CommandBean;
import com.cyredex.smart.sync.SyncDataManager;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.dialog.FamilyInformDialogFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class GlobalDialogManagerTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @After
    public void tearDown() {
        // Logs the IM client out after every test so IM state set up during one test does not
        // carry into the next.
        RongIM.getInstance().logout();
    }

    @Test
    public void inviteIntoAFamilyPopsUpOnTheOpenScreenAndLeadsToTheFamilyInfo() throws Exception {
        SignedInBackend.skipGuideWithIMToken();
        SyncDataManager.syncDeviceList();
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) != null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Gson builds the CommandBean from JSON, so the test uses the same field mapping as
        // incoming JSON: cmd 506 with deviceId 2001 and a family name.
        SyncDataManager.received(new Gson().fromJson("{\"cmd\":506,\"extra\":{\"deviceId\":2001,\"familyName\":\"奶奶家\"}}",
                CommandBean.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);      // 0.8 秒后弹出

        FamilyInformDialogFragment dialog = null;
        // Scans all attached fragments instead of looking one up by tag. If none matches, dialog
        // stays null and the next line fails with a NullPointerException rather than an assertion
        // message.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FamilyInformDialogFragment) dialog = (FamilyInformDialogFragment) fragment;
        }
        assertEquals("邀请你加入奶奶家家庭", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        // The confirm click is expected to start the activity without further looper idling, and
        // the device id 2001 must travel as a long extra under "data".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatGroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001L, next.getLongExtra("data", 0));
    }
}
