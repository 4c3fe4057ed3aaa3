/*
 * Signed-in tests of how the app reacts to backend commands that arrive over IM. Each test first
 * changes server state through the API, then pushes a command message as if from the system
 * account. It then polls until the database, preferences and screens agree with the server. The
 * rule starts a backend for each test, setUp drops IMApiHelper's cached proxy so it targets that
 * backend, and tearDown logs out of IM so the next test connects afresh. Calls that block on the
 * test thread switch the Rx main-thread scheduler to trampoline and always reset it.
 */
package com.cyredex.smart.sync;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.im.db.DbManager;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.GroupChatRvAdapter;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.module.play.robot.RobotPlayControlFragment;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.dialog.FamilyInformDialogFragment;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IMCloud;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

@RunWith(RobolectricTestRunner.class)
public class SyncDataManagerTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = IMDatabase_Impl.class;

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        // Runs after the rule's start, so the proxy rebuilt on next use targets this test's
        // server.
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    /** 服务器经 IM 发来的命令消息（JSON 数据） */
    /** The backend's command, as it reaches the app: an IM message from the system account. */
    private static void push(String json) {
        // Wraps the command in a private message from "system" and hands it to IMCloud.receive, so
        // it reaches the app's listeners the way a server push would.
        IMCloud.receive(Message.obtain("system", Conversation.ConversationType.PRIVATE, command(json)), "system");
    }

    private static CommandMessage command(String json) {
        // The name and then the JSON are written in the order createFromParcel is expected to read
        // them. setDataPosition(0) rewinds the parcel so reading starts at the first string.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("cmd");
        parcel.writeString(json);
        parcel.setDataPosition(0);
        CommandMessage message = CommandMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return message;
    }

    @Test
    public void pushedDeviceListChangeDropsTheUnboundSpeakerAndMovesTheCurrentDevice() throws Exception {
        // After the sync, 2002 is made current both in the device table and in preferences, so the
        // test can watch the current device move away from it.
        SyncDataManager.syncDeviceList();
        waitUntil(() -> DataSource.provideDeviceInfoDataSource().getDeviceInfo(2002) != null);
        DataSource.provideDeviceInfoDataSource().changeCurrentDevice(2002);
        SpExUtils.saveCurrentDeviceId(2002);
        SignedInBackend.connectIMAsUser10001();
        // 同一账号在另一台手机上解绑了卧室音箱
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertTrue(SmartApiHelper.unbindScreenDevice(2002).blockingFirst().isSuccess());
        } finally {
            RxAndroidPlugins.reset();
        }

        // Command 508 naming device 2002. The test expects the app to drop that device and fall
        // back to 2001.
        push("{\"cmd\":508,\"extra\":{\"deviceId\":2002}}");

        // All four conditions are checked together, so the wait ends only when the row is gone and
        // both the preference and the currentDevice flag point at 2001.
        waitUntil(() -> {
            DeviceInfoDataSource devices = DataSource.provideDeviceInfoDataSource();
            return devices.getDeviceInfo(2002) == null && SpExUtils.getCurrentDeviceId() == 2001
                    && devices.getDeviceInfo(2001) != null && devices.getDeviceInfo(2001).currentDevice == 1;
        });
    }

    @Test
    public void removalFromAFamilyDropsItFromTheListsAndTellsTheUser() throws Exception {
        SignedInBackend.skipGuideWithIMToken();
        SyncDataManager.syncDeviceAndGroupChatList();
        waitUntil(() -> DbManager.getInstance().getGroupDao().getGroup(2001) != null
                && DbManager.getInstance().getGroupDao().getGroup(2002) != null && SpExUtils.getCurrentDeviceId() == 2001);
        // 妈妈成了客厅音箱的管理员，把爸爸移出了这个家庭
        backend.stop();
        // The server is restarted from a seed in which the first device's members are only user
        // 10002. start() assigns the new server to the rule, so after() stops it, while the first
        // server was stopped just above.
        SignedInBackend.startWithSeed(backend, seed -> seed.getAsJsonArray("devices").get(0).getAsJsonObject()
                .add("members", JsonParser.parseString("[10002]")));
        // The restarted server has a new port, so the IM proxy built for the old one is dropped
        // again.
        SignedInBackend.resetIMApi();
        // MainActivity opens on tab 2, where group_chat_list is found; the list must show both
        // families before the push.
        Intent groupTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.BUNDLE_TAB_ITME, 2);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, groupTab).setup().get();
        RecyclerView families = activity.findViewById(R.id.group_chat_list);
        waitUntil(() -> families.getAdapter().getItemCount() == 2);
        // IM connects only after the list is loaded, so the push lands on a screen that already
        // shows both families.
        SignedInBackend.connectIMAsUser10001();

        // Command 507 for device 2001. The test expects the family to leave the list, a
        // FamilyInformDialogFragment to appear, the device row to go and the current device to
        // become 2002.
        push("{\"cmd\":507,\"extra\":{\"deviceId\":2001}}");

        waitUntil(() -> families.getAdapter().getItemCount() == 1 && notice(activity) != null
                && DataSource.provideDeviceInfoDataSource().getDeviceInfo(2001) == null && SpExUtils.getCurrentDeviceId() == 2002);
        assertEquals("你已被移出客厅音箱家庭", ((TextView) notice(activity).getView().findViewById(R.id.tv_title)).getText().toString());
        // The one remaining entry must carry the other speaker's nickname, which shows it was
        // 2001's family that was removed.
        assertEquals("卧室音箱", ((GroupChatRvAdapter) families.getAdapter()).getItem(0).getNickname());
    }

    @Test
    public void pushedCurrentTrackShowsWhatTheSpeakerNowPlays() throws Exception {
        SpExUtils.saveCurrentDeviceId(2001);
        SignedInBackend.connectIMAsUser10001();
        // The track is set on the server before the screen opens, so the device tab's first fetch
        // shows its name.
        speakerPlays(300101);
        // The activity is built with the extra set to 1; deviceTrackName then finds a
        // RobotPlayControlFragment among its fragments.
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra(MusicPlayerActivity.EXTRA_PANEL_ROBOT_NOT_APP, 1)).setup().get();
        TextView playing = deviceTrackName(activity);
        waitUntil(() -> "两只老虎".contentEquals(playing.getText()));
        // 有人用语音让客厅音箱换了一首；设备页不会自己再去拉
        speakerPlays(300102);

        // The server already reports the second track, but only this push, carrying device, album
        // and music ids, is expected to change the shown name.
        push("{\"cmd\":203,\"extra\":{\"deviceId\":2001,\"albumId\":3001,\"musicId\":300102}}");

        waitUntil(() -> "小星星".contentEquals(playing.getText()));
    }

    /** The phone tab has a view with the same id, so it is looked up in the device tab. */
    private static TextView deviceTrackName(MusicPlayerActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The view lookup is done inside the first RobotPlayControlFragment; if none is
            // attached, the test fails with an AssertionError.
            if (fragment instanceof RobotPlayControlFragment) return fragment.getView().findViewById(R.id.text_view_name);
        }
        throw new AssertionError("no device tab");
    }

    /** The speaker starts a track of album 3001 (asked by voice or from another phone). */
    private static void speakerPlays(long musicId) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // playSong on album 3001 changes what the server reports as playing; a failed response
            // fails the test right here.
            assertTrue(SmartApiHelper.playSong(3001, musicId).blockingFirst().isSuccess());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /**
     * Returns null instead of failing, so it can be polled inside waitUntil.
     */
    private static FamilyInformDialogFragment notice(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FamilyInformDialogFragment) return (FamilyInformDialogFragment) fragment;
        }
        return null;
    }
}
