/*
 * Exercises the app's Room database in two ways. The first test goes through DataSource, recording
 * a played track and reading it back as the history screen would. The second builds the database
 * on the file name "smart.db", writes one row through each DAO or data source, closes it and then
 * opens the same file again. Every row is then read back, so a column that is not persisted or a
 * query that filters wrongly fails an assertion. allowMainThreadQueries lets the DAOs run on the
 * test thread.
 */
package com.cyredex.smart.data.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.persistence.aiui.SpeechEntity;
import com.cyredex.smart.data.persistence.chat.ChatMsg;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.persistence.fav.Favorite;
import com.cyredex.smart.data.persistence.fav.LocalFavoriteDataSource;
import com.cyredex.smart.data.persistence.music.HistoryRecordMusic;
import com.cyredex.smart.data.persistence.music.LocalMusicDataSource;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.user.FamilyMember;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.persistence.user.UserDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartDatabaseTest {

    // Room loads the generated class by name; naming it here makes a single-test compile include it
    private static final Class<?> GENERATED = SmartDatabase_Impl.class;

    /**
     * Builds a track with a fixed album id and a duration of 185.
     */
    private static Music music(long id, String name) {
        Music music = new Music();
        music.setId(id);
        music.setAlbumId(10000001L);
        music.setName(name);
        music.setDuration(185);
        return music;
    }

    @Test
    public void playHistoryIsKeptThroughTheAppDatabase() {
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        // the way LocalPlayer records a played track, read back the way the history screen does
        DataSource.provideMusicDataSource()
                .insertRecordMusic(HistoryRecordMusic.covertToHistoryRecordMusic(music(7L, "小星星")));

        List<HistoryRecordMusic> history = DataSource.provideMusicDataSource()
                .getHistoryMusics("-7 days").blockingFirst();
        assertEquals(1, history.size());
        assertEquals("小星星", history.get(0).getName());
        assertEquals(10000001L, history.get(0).getAlbumId());
        // The stored 185 is shown as minutes and seconds: 185 = 3 × 60 + 5, giving "03:05".
        assertEquals("03:05", history.get(0).duration());
    }

    @Test
    public void storedRowsReadBackAfterReopeningTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly on a fixed file name, so the second builder after close reads the same
        // file.
        SmartDatabase db = Room.databaseBuilder(app, SmartDatabase.class, "smart.db")
                .allowMainThreadQueries().build();

        Favorite favorite = new Favorite();
        favorite.setId(21L);
        favorite.setCategoryId(3L);
        favorite.setName("晚安故事");
        new LocalFavoriteDataSource(db.favoriteDao()).insertFavorite(favorite);

        DeviceInfo first = new DeviceInfo();
        first.deviceId = 100L;
        first.sn = "SN100";
        DeviceInfo second = new DeviceInfo();
        second.deviceId = 200L;
        second.sn = "SN200";
        DeviceInfoDataSource devices = new DeviceInfoDataSource(db.deviceInfoDao());
        devices.insertDeviceInfos(Arrays.asList(first, second));
        // Marks device 200 as current and leaves device 100 unmarked; after reopening they read
        // back as currentDevice 1 and 0.
        devices.updateCurrentDevice(200L);

        CourseRecord record = new CourseRecord();
        record.setCourseId(5L);
        record.setLessonId(51L);
        record.setLessonName("第一课");
        // Type 2 is the value later passed to findAllCourseRecord, so the record is found only if
        // the type is stored.
        record.setType(2);
        record.setSync(1000L);
        db.courseRecordDao().insert(record);

        FamilyMember member = new FamilyMember();
        member.setId(1);
        member.setFamilyId(9L);
        member.setUserId(42L);
        member.setLabel("爸爸");
        // The family member links family 9 to user 42, and the User row with id 42 holds the
        // nickname; both are looked up by 42 after reopening.
        db.familyMemberDao().insertFamilyMember(member);
        User user = new User();
        user.setId(42L);
        user.setNickname("小明爸爸");
        new UserDataSource(db.userDao()).insertUser(user);

        ChatMsg msg = new ChatMsg();
        msg.setId(61);
        msg.setMediaId(6100L);
        msg.setFileName("61.amr");
        db.chatMsgDao().insertChatMsg(msg);

        SpeechEntity speech = new SpeechEntity();
        speech.setAsr("讲个故事");
        speech.setImg("http://127.0.0.1/img.png");
        // No id is set; the reopened row reads back with id 1, so the insert assigns it.
        db.speechDao().insertData(speech);

        new LocalMusicDataSource(db.muiscDao())
                .insertRecordMusic(HistoryRecordMusic.covertToHistoryRecordMusic(music(8L, "摇篮曲")));
        // Closing releases the file, so the second builder opens it afresh rather than reusing
        // this instance.
        db.close();

        SmartDatabase reopened = Room.databaseBuilder(app, SmartDatabase.class, "smart.db")
                .allowMainThreadQueries().build();
        // The finally block closes the reopened database even when an assertion fails.
        try {
            List<Favorite> favorites = reopened.favoriteDao().favList(3L).blockingFirst();
            assertEquals(1, favorites.size());
            assertEquals("晚安故事", favorites.get(0).getName());

            DeviceInfoDataSource reopenedDevices = new DeviceInfoDataSource(reopened.deviceInfoDao());
            assertEquals(1, reopenedDevices.getDeviceInfo(200L).currentDevice);
            assertEquals(0, reopenedDevices.getDeviceInfo(100L).currentDevice);
            assertEquals("SN200", reopenedDevices.getDeviceInfo(200L).sn);

            List<CourseRecord> records = reopened.courseRecordDao().findAllCourseRecord(2);
            assertEquals(1, records.size());
            assertEquals(51L, records.get(0).getLessonId());
            assertEquals("第一课", records.get(0).getLessonName());

            assertEquals("爸爸", reopened.familyMemberDao().getFamilyMember(42L).getLabel());
            assertEquals(9L, reopened.familyMemberDao().getFamilyId(42L));
            UserDataSource users = new UserDataSource(reopened.userDao());
            assertEquals("小明爸爸", users.getUser(42L).getNickname());
            // A user that was never inserted reads back as null.
            assertNull(users.getUser(43L));

            ChatMsg msgBack = reopened.chatMsgDao().getChatMsg().blockingFirst().get(0);
            assertEquals(6100L, msgBack.getMediaId());
            assertEquals("61.amr", msgBack.getFileName());

            SpeechEntity speechBack = reopened.speechDao().getAllData().blockingFirst().get(0);
            assertEquals(1, speechBack.getId());
            assertEquals("讲个故事", speechBack.getAsr());
            assertEquals("http://127.0.0.1/img.png", speechBack.getImg());

            List<HistoryRecordMusic> history = new LocalMusicDataSource(reopened.muiscDao())
                    .getHistoryMusics("-7 days").blockingFirst();
            assertEquals(1, history.size());
            assertEquals(8L, history.get(0).getId());
            // createDate is never set in this test, so a non-null value shows it is filled when
            // the history row is created or stored.
            assertTrue(history.get(0).createDate != null);
        } finally {
            reopened.close();
        }
    }
}
