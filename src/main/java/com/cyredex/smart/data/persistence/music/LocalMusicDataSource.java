/*
 * Serves MusicDataSource from the local Room database by passing each call straight to a MusicDao,
 * with no caching, threading or mapping of its own. The Flowable results come from Room and
 * re-emit whenever their table changes, while the methods that return a plain List, id or row
 * count run their statement once, when called.
 */
package com.cyredex.smart.data.persistence.music;

import io.reactivex.Flowable;

import java.util.List;

public class LocalMusicDataSource implements MusicDataSource {

    private MusicDao dao;

    public LocalMusicDataSource(MusicDao dao) {

        this.dao = dao;
    }

    @Override
    public Flowable<List<Music>> category(long categoryId) {
        return dao.category(categoryId);
    }

    @Override
    public Flowable<List<Music>> favList(long categoryId, boolean isFav) {
        return dao.favList(categoryId, isFav);
    }

    @Override
    public void insertMusics(List<Music> songList) {
        dao.insertSongs(songList);
    }

    @Override
    public long insertMusic(Music music) {
        return dao.inserMusic(music);
    }

    @Override
    public List<Music> getMusicsByIds(long[] ids) {
        return dao.getMusicByIds(ids);
    }

    /**
     * The array is matched against the id column of musics, as in getMusicsByIds, not against
     * categoryId. The difference is that this result is observed over time instead of being read
     * once.
     */
    @Override
    public Flowable<List<Music>> getMusics(int[] categoryIds) {
        return dao.getMusics(categoryIds);
    }

    @Override
    public int updateMusic(Music music) {
        return dao.updateMusic(music);
    }

    @Override
    public long insertRecordMusic(HistoryRecordMusic recordMusic) {
        return dao.insertReordMusic(recordMusic);
    }

    @Override
    public Flowable<List<HistoryRecordMusic>> getHistoryMusics(String date) {
        return dao.getHistoyList(date);
    }
}
