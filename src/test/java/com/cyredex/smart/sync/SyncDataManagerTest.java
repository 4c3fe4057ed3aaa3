package com.cyredex.smart.sync;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.data.im.db.IMDatabase_Impl;
import com.cyredex.smart.data.persistence.DataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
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
        SignedInBackend.resetIMApi();
    }

    @After
    public void tearDown() {
        RongIM.getInstance().logout();
    }

    /** 服务器经 IM 发来的命令消息（JSON 数据） */
    private static CommandMessage command(String json) {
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

        RongIM.getInstance().sendMessage(Message.obtain("10001", Conversation.ConversationType.PRIVATE,
                command("{\"cmd\":508,\"extra\":{\"deviceId\":2002}}")), null, null, null);

        waitUntil(() -> {
            DeviceInfoDataSource devices = DataSource.provideDeviceInfoDataSource();
            return devices.getDeviceInfo(2002) == null && SpExUtils.getCurrentDeviceId() == 2001
                    && devices.getDeviceInfo(2001) != null && devices.getDeviceInfo(2001).currentDevice == 1;
        });
    }
}
