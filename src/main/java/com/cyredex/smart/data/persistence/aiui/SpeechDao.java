/*
 * Room queries on the speech_aiui table: a replacing insert, an update matched by _id, a row count
 * read once or streamed, and three Flowable row listings that emit again when the table changes.
 */
package com.cyredex.smart.data.persistence.aiui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 语义意图
 */
@Dao
public interface SpeechDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(SpeechEntity speech);

    @Update
    void updateData(SpeechEntity speechEntityInSql);

    @Query("SELECT count (*) FROM speech_aiui")
    int getCount();

    @Query("SELECT count (*) FROM speech_aiui")
    Flowable<Integer> getDataCount();

    @Query("SELECT * FROM speech_aiui ORDER BY _id DESC LIMIT 100")
    Flowable<List<SpeechEntity>> getAllData();

    @Query("SELECT * FROM speech_aiui WHERE _id > :id")
    Flowable<List<SpeechEntity>> getDataIdLimit(int id);

    /**
     * num is subtracted from the row count, not from the highest _id: with 10 rows and num 3, rows
     * with _id above 7 come back.
     */
    @Query("SELECT * FROM speech_aiui WHERE _id > (SELECT count (*) - :num FROM speech_aiui)")
    Flowable<List<SpeechEntity>> getDataLastLimit(int num);

}
