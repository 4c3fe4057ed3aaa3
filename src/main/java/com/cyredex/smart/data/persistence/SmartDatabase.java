/*
 * Declares the app's single Room database, stored in the file smart.db, with its thirteen entity
 * tables and one abstract accessor per DAO, which Room implements at build time. getInstance hands
 * out one lazily built instance through a holder class, and the DataSource factory draws its DAOs
 * from that instance.
 */
package com.cyredex.smart.data.persistence;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.persistence.aiui.SpeechDao;
import com.cyredex.smart.data.persistence.aiui.SpeechEntity;
import com.cyredex.smart.data.persistence.channelItem.ChannelItem;
import com.cyredex.smart.data.persistence.channelItem.ChannelItemDao;
import com.cyredex.smart.data.persistence.chat.ChatMsg;
import com.cyredex.smart.data.persistence.chat.ChatMsgDao;
import com.cyredex.smart.data.persistence.course.history.CourseHistoryDao;
import com.cyredex.smart.data.persistence.course.record.CourseRecord;
import com.cyredex.smart.data.persistence.course.record.CourseRecordDao;
import com.cyredex.smart.data.persistence.device.DeviceInfo;
import com.cyredex.smart.data.persistence.device.DeviceInfoDao;
import com.cyredex.smart.data.persistence.fav.Favorite;
import com.cyredex.smart.data.persistence.fav.FavoriteDao;
import com.cyredex.smart.data.persistence.homepage.HomePage;
import com.cyredex.smart.data.persistence.homepage.HomePageDao;
import com.cyredex.smart.data.persistence.music.HistoryRecordMusic;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.persistence.music.MusicDao;
import com.cyredex.smart.data.persistence.robot.Robot;
import com.cyredex.smart.data.persistence.robot.RobotDao;
import com.cyredex.smart.data.persistence.user.FamilyMember;
import com.cyredex.smart.data.persistence.user.FamilyMemberDao;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.persistence.user.UserDao;
import com.cyredex.smart.data.persistence.vip.VipInfo;
import com.cyredex.smart.data.persistence.vip.VipInfoDao;

/**
 * App Database
 */

@Database(
    entities = {User.class, FamilyMember.class, ChatMsg.class, HomePage.class, Music.class, ChannelItem.class, Robot.class,
            Favorite.class, HistoryRecordMusic.class, VipInfo.class, CourseRecord.class, SpeechEntity.class, DeviceInfo.class},
    version = 30, exportSchema = false)
public abstract class SmartDatabase extends RoomDatabase {
    private static volatile SmartDatabase INSTANCE;

    public static SmartDatabase getInstance() {
        // Holder is not loaded until this first call, and JVM class initialization runs the
        // builder below only once, even when several threads call in at the same time. The
        // application context must already be available by then.
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * fallbackToDestructiveMigration makes Room drop and recreate all tables when the stored
         * schema version differs from 30 and no migration is supplied, so local data is lost on
         * such upgrades. Any change to the entities needs a version bump, which under this setting
         * wipes existing rows. allowMainThreadQueries turns off Room's check against running
         * queries on the UI thread.
         */
        private static final SmartDatabase INSTANCE = Room.databaseBuilder(RxRetrofitApp.getApplication(), SmartDatabase.class, "smart.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();

    }

    public abstract CourseRecordDao courseRecordDao();

    public abstract ChatMsgDao chatMsgDao();

    public abstract HomePageDao homePageDao();

    public abstract FamilyMemberDao familyMemberDao();

    public abstract UserDao userDao();

    public abstract MusicDao muiscDao();

    public abstract ChannelItemDao channelDao();

    public abstract RobotDao robotDao();

    public abstract CourseHistoryDao courseHistoryDao();

    public abstract FavoriteDao favoriteDao();

    public abstract VipInfoDao vipInfoDao();

    public abstract  SpeechDao speechDao();

    public abstract DeviceInfoDao deviceInfoDao();

}
