/*
 * A singleton TasksDataSource whose search-tag methods do no network work. Reading completes
 * without emitting, and clear and insert emit false at once, so subscribers can tell that nothing
 * was stored.
 */
package com.cyredex.smart.data.source.remote;

import com.cyredex.smart.data.source.TasksDataSource;

import io.reactivex.Observable;

import java.util.List;

/**
 * 远端数据源。服务器不保存最近搜索标签（只给热门标签，见 SmartApiHelper.hot），
 * 所以这里读不到记录，写入与清除也都不生效。
 */
public class RemoteDataSource implements TasksDataSource {

    private static RemoteDataSource INSTANCE;

    private RemoteDataSource() {
    }

    /**
     * synchronized, which keeps concurrent first callers from creating two instances.
     */
    public static synchronized RemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<String>> getSearchNearlyTag() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> clearSearchNearlyTag() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> insertSearchNearlyTag(String keyWord) {
        return Observable.just(false);
    }
}
