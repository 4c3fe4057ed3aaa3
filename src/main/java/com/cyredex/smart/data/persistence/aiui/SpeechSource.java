/*
 * Passes each call straight to the SpeechDao given at construction, adding no caching, threading
 * or checks of its own; results and exceptions come back unchanged.
 */
package com.cyredex.smart.data.persistence.aiui;

import io.reactivex.Flowable;

import java.util.List;

public class SpeechSource {
    private final SpeechDao mDao;

    public SpeechSource(SpeechDao dao) {
        this.mDao = dao;
    }

    public void insertData(final SpeechEntity speech) {
        mDao.insertData(speech);
    }

    public void updateData(final SpeechEntity speechEntityInSql) {
        mDao.updateData(speechEntityInSql);
    }

    /**
     * Blocking: runs the count query on whichever thread calls it, unlike getDataCount, which
     * returns a Flowable.
     */
    public int getCount() {
        return mDao.getCount();
    }

    public Flowable<Integer> getDataCount() {
        return mDao.getDataCount();
    }

    public Flowable<List<SpeechEntity>> getAllData() {
        return mDao.getAllData();
    }

    public Flowable<List<SpeechEntity>> getDataIdLimit(int id) {
        return mDao.getDataIdLimit(id);
    }

    public Flowable<List<SpeechEntity>> getDataLastLimit(int num) {
        return mDao.getDataLastLimit(num);
    }


}
