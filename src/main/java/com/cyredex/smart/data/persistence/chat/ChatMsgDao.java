/*
 * Declares the chat_msg table operations: replacing inserts, id-matched update and delete, column
 * lists, live row lists and the highest syncKey.
 */
package com.cyredex.smart.data.persistence.chat;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatMsgDao {
    /**
     * REPLACE means a message whose id is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChatMsg(ChatMsg msg);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChatMsgs(List<ChatMsg> msgList);

    @Delete
    void delete(ChatMsg msg);

    @Update
    void updateChatMsg(ChatMsg msg);

    @Query("DELETE FROM chat_msg")
    void deleteAll();

    @Query("SELECT id FROM chat_msg")
    List<Integer> getIds();

    @Query("SELECT mediaId FROM chat_msg")
    List<Long> getMediaIds();

    @Query("SELECT * FROM chat_msg")
    Flowable<List<ChatMsg>> getChatMsg();

    /**
     * Only rows whose status column equals 0 are emitted.
     */
    @Query("SELECT * FROM chat_msg WHERE status = 0")
    Flowable<List<ChatMsg>> getFailChatMsg();

    @Query("SELECT max(syncKey) FROM chat_msg")
    long maxSyncKey();
}
