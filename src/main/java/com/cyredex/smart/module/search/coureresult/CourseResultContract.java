/*
 * Pairs the course search results screen with its presenter. The presenter is asked for results by
 * keyword and page index. It answers through the view with the course results, a map of Long keys
 * to Integer counts, the page index and a response time, or with a failure call.
 */
package com.cyredex.smart.module.search.coureresult;

import android.util.Pair;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.CourseSearch;

import java.util.Map;

public interface CourseResultContract {
    interface View extends BaseView<Presenter> {
        /**
         * 展示课程搜索结果
         *
         * @param courseResultPair
         * @param pageNum
         * @param timestamp
         */
        void showCourses(Pair<CourseSearch, Map<Long, Integer>> courseResultPair, int pageNum, long timestamp);

        /**
         * 获取数据失败
         */
        void getCoursesFail();

        /**
         * Loading
         *
         * @param word
         */
        void showLoading(String word);

        /**
         * 取消Loading
         */
        void dissmissLoading();
    }

    interface Presenter extends MvpPresenter {
        /**
         * @param word 关键词
         * @param index 页码
         */
        void getCourses(String word, int index);
    }
}
