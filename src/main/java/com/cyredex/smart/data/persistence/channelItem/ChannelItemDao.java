/*
 * Room DAO contract for the channelItems table, implemented by ChannelItemDao_Impl.
 */
package com.cyredex.smart.data.persistence.channelItem;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface ChannelItemDao {

    @Query("SELECT max(syncKey) FROM channelItems")
    long syncKey();

    @Query("SELECT * FROM channelItems WHERE channelId = :channelId ORDER by orderNum")
    Flowable<List<ChannelItem>> category(int channelId);

    /**
     * Returns a list rather than a single item, and the list is empty when no row has that id.
     */
    @Query("SELECT * FROM channelItems WHERE id = :id")
    Single<List<ChannelItem>> getChannelItemById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannelItems(List<ChannelItem> channelItems);

    /**
     * The id parameter is matched against musicId, not the id primary key; the int result is the
     * number of rows removed.
     */
    @Query("DELETE FROM channelItems WHERE musicId = :id")
    int deleteChannelItemById(int id);

}
