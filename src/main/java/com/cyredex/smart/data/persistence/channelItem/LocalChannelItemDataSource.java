/*
 * Forwards each ChannelItemDataSource call unchanged to the ChannelItemDao given at construction.
 * Transactions, threading and reactive updates therefore behave exactly as the DAO defines them.
 */
package com.cyredex.smart.data.persistence.channelItem;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public class LocalChannelItemDataSource implements ChannelItemDataSource {

    private ChannelItemDao dao;

    public LocalChannelItemDataSource(ChannelItemDao dao) {
        this.dao = dao;
    }

    @Override
    public void insertChannelList(List<ChannelItem> list) {
        dao.insertChannelItems(list);
    }

    @Override
    public Flowable<List<ChannelItem>> channelItems(int channelId) {
        // The DAO's category query filters rows by channelId and sorts them by orderNum.
        return dao.category(channelId);
    }

    @Override
    public long syncKey() {
        // Runs synchronously on the calling thread, unlike the methods that return Rx types.
        return dao.syncKey();
    }

    @Override
    public int deleteChannelItemById(int id) {
        return dao.deleteChannelItemById(id);
    }

    @Override
    public Single<List<ChannelItem>> getChannelItemById(int id) {
        return dao.getChannelItemById(id);
    }
}
