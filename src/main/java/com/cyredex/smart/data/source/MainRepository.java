/*
 * A lazily created singleton for recent search tags. Every TasksDataSource call is delegated to
 * LocalDataSource and its Observable is returned unchanged, so the empty, clear and insert
 * behaviour is exactly what the local store defines.
 */
package com.cyredex.smart.data.source;

import androidx.annotation.NonNull;

import com.cyredex.smart.data.source.local.LocalDataSource;

import io.reactivex.Observable;

import java.util.List;

/**
 * 全局搜索的数据仓库；最近搜索标签只存在本地（热门标签由 SmartApiHelper.hot 直接取）。
 */
public class MainRepository implements TasksDataSource {

    private static MainRepository INSTANCE = null;

    @NonNull
    private final TasksDataSource mTasksLocalDataSource;

    private MainRepository(@NonNull TasksDataSource localDataSource) {
        mTasksLocalDataSource = localDataSource;
    }

    /**
     * synchronized, so concurrent first calls build only one instance. The local source is fixed
     * at creation and can't be swapped later.
     */
    public static synchronized MainRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MainRepository(LocalDataSource.getInstance());
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<String>> getSearchNearlyTag() {
        return mTasksLocalDataSource.getSearchNearlyTag();
    }

    @Override
    public Observable<Boolean> clearSearchNearlyTag() {
        return mTasksLocalDataSource.clearSearchNearlyTag();
    }

    @Override
    public Observable<Boolean> insertSearchNearlyTag(String keyWord) {
        return mTasksLocalDataSource.insertSearchNearlyTag(keyWord);
    }
}
