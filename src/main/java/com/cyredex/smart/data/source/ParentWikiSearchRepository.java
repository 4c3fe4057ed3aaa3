/*
 * Keeps a short list of recent search keywords as a JSON string array under one key in SPUtils
 * storage. insertSearchNearlyTag reads and parses the list, updates it and writes it back,
 * getSearchNearlyTag reads and parses it, and clearSearchNearlyTag overwrites it with an empty
 * string. Each method does its storage work at call time and only wraps the result in an
 * Observable, so nothing waits for a subscriber. A single shared instance is returned by
 * getInstance.
 */
package com.cyredex.smart.data.source;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyredex.common.utils.SPUtils;
import com.cyredex.smart.data.source.local.LocalDataSource;
import com.cyredex.smart.data.source.remote.RemoteDataSource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ParentWikiSearchRepository implements TasksDataSource {

    private static final String PARENT_WIKI_SEARCH_NEARLY_TAG = "parentWikiSearchNearlyTag";

    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    private static ParentWikiSearchRepository INSTANCE = null;

    @NonNull
    private TasksDataSource mTasksRemoteDataSource;

    @NonNull
    private TasksDataSource mTasksLocalDataSource;

    @SuppressLint("RestrictedApi")
    private ParentWikiSearchRepository(@NonNull TasksDataSource remoteDataSource,
                                       @NonNull TasksDataSource localDataSource) {
        mTasksRemoteDataSource = Preconditions.checkNotNull(remoteDataSource);
        mTasksLocalDataSource = Preconditions.checkNotNull(localDataSource);
    }


    /**
     * The first call builds the instance from the remote and local data source singletons; the
     * constructor throws if either is null.
     */
    public static ParentWikiSearchRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ParentWikiSearchRepository(RemoteDataSource.getInstance(),
                    LocalDataSource.getInstance());
        }
        return INSTANCE;
    }

    @Override
    public Observable<Boolean> insertSearchNearlyTag(String keyWord) {
        String searchNearlyTag = SPUtils.getInstance().getString(PARENT_WIKI_SEARCH_NEARLY_TAG);
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so a missing key or a list wiped by
        // clearSearchNearlyTag becomes a new empty list.
        List<String> searchNearlyTags = gson.fromJson(searchNearlyTag, new TypeToken<List<String>>() {
        }.getType());
        if (searchNearlyTags == null) {
            searchNearlyTags = new ArrayList<>();
        }
        // 是否包含当前关键字
        if (!searchNearlyTags.contains(keyWord)) {
            // The list is capped at 8 entries and kept oldest first (the screen shows it reversed);
            // below the cap a new keyword goes to the end.
            if (searchNearlyTags.size() < 8) {
                searchNearlyTags.add(keyWord);
            } else {
                // At 8 entries the first, oldest item is dropped and the new keyword goes to the
                // end, so the size stays 8.
                searchNearlyTags.remove(0);
                searchNearlyTags.add(keyWord);
            }
        } else {
            // A repeated keyword moves to index 0 and the size stays the same: ["a","b","c"] with
            // "b" becomes ["a","c"], then ["b","a","c"].
            searchNearlyTags.remove(keyWord);
            searchNearlyTags.add(0, keyWord);
        }
        SPUtils.getInstance().put(PARENT_WIKI_SEARCH_NEARLY_TAG, gson.toJson(searchNearlyTags));
        return Observable.just(true);
    }

    @Override
    public Observable<List<String>> getSearchNearlyTag() {
        String searchNearlyTag = SPUtils.getInstance().getString(PARENT_WIKI_SEARCH_NEARLY_TAG);
        // 判空
        if (!TextUtils.isEmpty(searchNearlyTag)) {
            Gson gson = new Gson();
            // Emits the parsed list once and completes.
            return Observable.just(gson.fromJson(searchNearlyTag, new TypeToken<List<String>>() {
            }.getType()));
        }
        // With nothing stored, for example after a clear, subscribers get completion and no list.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> clearSearchNearlyTag() {
        // Stores an empty string rather than removing the key, and both read paths treat that as
        // no list.
        SPUtils.getInstance().put(PARENT_WIKI_SEARCH_NEARLY_TAG, "");
        return Observable.just(true);
    }


}
