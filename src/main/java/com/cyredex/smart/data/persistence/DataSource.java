/*
 * Acts as a static factory for the data-access wrappers: each provide method fetches the
 * process-wide SmartDatabase singleton, asks it for one DAO and wraps that DAO in a new source
 * object. No wrapper is cached, so every call returns a fresh instance, but all of them share the
 * same underlying database. Four methods hand back a Local implementation typed as its broader
 * source type, so callers depend only on that type.
 */
package com.cyredex.smart.data.persistence;

import com.cyredex.smart.data.persistence.aiui.SpeechSource;
import com.cyredex.smart.data.persistence.chat.ChatMsgDataSource;
import com.cyredex.smart.data.persistence.device.DeviceInfoDataSource;
import com.cyredex.smart.data.persistence.fav.FavoriteDataSource;
import com.cyredex.smart.data.persistence.fav.LocalFavoriteDataSource;
import com.cyredex.smart.data.persistence.homepage.HomePageDataSource;
import com.cyredex.smart.data.persistence.music.LocalMusicDataSource;
import com.cyredex.smart.data.persistence.music.MusicDataSource;
import com.cyredex.smart.data.persistence.robot.LocalRobotDataSource;
import com.cyredex.smart.data.persistence.robot.RobotDataSource;
import com.cyredex.smart.data.persistence.user.FamilyMemberDataSource;
import com.cyredex.smart.data.persistence.user.UserDataSource;
import com.cyredex.smart.data.persistence.vip.LocalVipDataSource;
import com.cyredex.smart.data.persistence.vip.VipDataSource;

public class DataSource {

    public static void clearAll(){
        // Deletes the rows of every entity table in the shared database at once; the schema stays,
        // and wrappers created earlier keep working against the emptied tables.
        SmartDatabase.getInstance().clearAllTables();
    }

    public static UserDataSource provideUserDataSource(){
        return new UserDataSource(SmartDatabase.getInstance().userDao());
    }


    public static FamilyMemberDataSource provideFamilyMemberSource(){
        return new FamilyMemberDataSource(SmartDatabase.getInstance().familyMemberDao());
    }

    public static DeviceInfoDataSource provideDeviceInfoDataSource() {
        return new DeviceInfoDataSource(SmartDatabase.getInstance().deviceInfoDao());
    }

    public static ChatMsgDataSource provideChatMsgDataSource() {
        return new ChatMsgDataSource(SmartDatabase.getInstance().chatMsgDao());
    }

    public static HomePageDataSource provideHomePageDataSource() {
        return new HomePageDataSource(SmartDatabase.getInstance().homePageDao());
    }

    public static MusicDataSource provideMusicDataSource(){
        // The DAO accessor is named muiscDao on SmartDatabase, so renaming one side means renaming
        // both.
        return new LocalMusicDataSource(SmartDatabase.getInstance().muiscDao());
    }

    public static VipDataSource providerVipDataSource(){
        return new LocalVipDataSource(SmartDatabase.getInstance().vipInfoDao());
    }

    public static FavoriteDataSource provideFavoriteDataSource(){
        return new LocalFavoriteDataSource(SmartDatabase.getInstance().favoriteDao());
    }

    public static RobotDataSource provideRobotDataSource(){
        return new LocalRobotDataSource(SmartDatabase.getInstance().robotDao());
    }

    public static SpeechSource provideSpeechSource() {
        return new SpeechSource(SmartDatabase.getInstance().speechDao());
    }


}
