/*
 * Every call goes through readTags, which re-reads and parses the stored string, so nothing is
 * cached and insert rewrites the whole array. The work happens when a method is called, not on
 * subscription, because Observable.just and empty only wrap values already computed.
 */
package com.cyredex.smart.data.source.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyredex.common.utils.SPUtils;
import com.cyredex.smart.data.source.TasksDataSource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的最近搜索标签：以 JSON 字符串列表存在 SPUtils 的一个键下，最多 8 条，最近的在前。
 */
public class LocalDataSource implements TasksDataSource {

    private static final String SEARCH_NEARLY_TAG = "searchNearlyTag";

    private static final int MAX_TAG_COUNT = 8;

    private static LocalDataSource INSTANCE;

    private final Gson gson = new Gson();

    private LocalDataSource() {
    }

    public static synchronized LocalDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocalDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<String>> getSearchNearlyTag() {
        List<String> tags = readTags();
        // 没有记录时不发数据，只结束
        if (tags.isEmpty()) {
            return Observable.empty();
        }
        return Observable.just(tags);
    }

    @Override
    public Observable<Boolean> clearSearchNearlyTag() {
        // Writes an empty string instead of removing the key; readTags reads that as no tags.
        SPUtils.getInstance().put(SEARCH_NEARLY_TAG, "");
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> insertSearchNearlyTag(String keyWord) {
        List<String> tags = readTags();
        // 已有的关键字挪到最前，超过上限时丢掉最旧的
        tags.remove(keyWord);
        tags.add(0, keyWord);
        // A loop rather than one removal, so a stored list already past the limit is cut back too.
        // For example, 8 tags plus a new one give 9, and the last is dropped.
        while (tags.size() > MAX_TAG_COUNT) {
            tags.remove(tags.size() - 1);
        }
        SPUtils.getInstance().put(SEARCH_NEARLY_TAG, gson.toJson(tags));
        return Observable.just(true);
    }

    private List<String> readTags() {
        String json = SPUtils.getInstance().getString(SEARCH_NEARLY_TAG);
        List<String> tags = null;
        if (!TextUtils.isEmpty(json)) {
            tags = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return tags != null ? tags : new ArrayList<>();
    }
}
