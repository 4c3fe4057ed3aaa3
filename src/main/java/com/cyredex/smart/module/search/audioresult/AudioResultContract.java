/*
 * Defines the two-way link between the audio search results screen and its presenter. The
 * presenter is asked for a page of results by query string and zero-based page index. It answers
 * through the view with the results, a map of Long keys to Integer counts, the page index and a
 * response time, or with a failure call.
 */
package com.cyredex.smart.module.search.audioresult;

import android.util.Pair;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.AudioSearch;

import java.util.Map;

/**
 * 音频搜索结果contract
 */
public interface AudioResultContract {
    interface View extends BaseView<Presenter> {
        /**
         * 展示音频搜索结果
         *
         * @param audioSearchMusicPair
         * @param pageNum
         * @param timestamp
         */
        void showAudios(Pair<AudioSearch, Map<Long, Integer>> audioSearchMusicPair, int pageNum, long timestamp);

        /**
         * 获取音频搜索结果失败
         */
        void getAudiosFail();

        /**
         * Loading
         *
         * @param fileMusicPair
         */
        void showLoading(String fileMusicPair);

        /**
         * 取消Loading
         */
        void dissmissLoading();
    }

    interface Presenter extends MvpPresenter {
        /**
         * @param musicString
         * @param pageNum
         */
        void getAudios(String musicString, int pageNum);
    }
}
