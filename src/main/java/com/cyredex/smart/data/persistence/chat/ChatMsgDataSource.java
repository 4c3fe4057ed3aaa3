/*
 * Passes each chat message read and write straight to the injected ChatMsgDao, adding no logic,
 * caching or threading, so the blocking calls run on whatever thread calls them.
 */
package com.cyredex.smart.data.persistence.chat;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;

import java.util.List;

public class ChatMsgDataSource {

    @NonNull
    private final ChatMsgDao dao;

    public ChatMsgDataSource(@NonNull ChatMsgDao dao) {
        this.dao = dao;
    }

    public void insertChatMsg(ChatMsg msg) {
        dao.insertChatMsg(msg);
    }

    public void insertChatMsgs(List<ChatMsg> msgList) {
        dao.insertChatMsgs(msgList);
    }

    public void updateChatMsg(ChatMsg msg) {
        dao.updateChatMsg(msg);
    }

    public List<Integer> getIds(){
        return dao.getIds();
    }

    public List<Long> getMediaIds(){
        return dao.getMediaIds();
    }

    /**
     * Callers get the DAO's live stream, which keeps emitting new lists as chat_msg changes.
     */
    public Flowable<List<ChatMsg>> getChatMsg() {
        return dao.getChatMsg();
    }

    public Flowable<List<ChatMsg>> getFailChatMsg() {
        return dao.getFailChatMsg();
    }

    public void delete(ChatMsg msg) {
        dao.delete(msg);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    /**
     * Returns the highest stored syncKey as computed by ChatMsgDao.maxSyncKey, exposed here under
     * a different method name.
     */
    public long getMaxSyncKey(){
        return dao.maxSyncKey();
    }
}
