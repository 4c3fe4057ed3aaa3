/*
 * Contract for storing and reading channel items, implemented by LocalChannelItemDataSource on top
 * of a ChannelItemDao.
 */
package com.cyredex.smart.data.persistence.channelItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface ChannelItemDataSource {

    void insertChannelList(List<ChannelItem> list);

    Flowable<List<ChannelItem>> channelItems(int channelId);

    long syncKey();

    /**
     * The implementation passes this value to a delete keyed on musicId and returns the count of
     * rows removed.
     */
    int deleteChannelItemById(int musicId);

    Single<List<ChannelItem>> getChannelItemById(int id);

}
