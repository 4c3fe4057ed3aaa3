/*
 * Abstracts music storage: song lists by category or favourite flag, lookups by id, inserts and
 * updates, plus writing and reading play-history records. LocalMusicDataSource implements it over
 * Room.
 */
package com.cyredex.smart.data.persistence.music;

import io.reactivex.Flowable;

import java.util.List;

public interface MusicDataSource {
    Flowable<List<Music>> category(long categoryId);

    Flowable<List<Music>> favList(long categoryId, boolean isFav);

    void insertMusics(List<Music> songs);

    long insertMusic(Music music);

    List<Music> getMusicsByIds(long[] songIds);

    Flowable<List<Music>> getMusics(int[] songIds);

    int updateMusic(Music music);

    long insertRecordMusic(HistoryRecordMusic recordMusic);


    Flowable<List<HistoryRecordMusic>> getHistoryMusics(String date);


}
