/*
 * Declares the two sides of the search screen. The presenter runs searches and reads, stores and
 * clears the hot and recent tag lists. It sends results, failures and tag lists back through the
 * view callbacks.
 */
package com.cyredex.smart.module.search;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.SearchResult;

import java.util.List;

/**
 * 搜索界面 contract：热门、最近搜索标签和综合搜索结果
 */
public interface SearchContract {

    interface View extends BaseView<Presenter> {

        void showSearchResult(SearchResult result);

        void showSearchFail(Throwable throwable);

        void showSearchHotTag(List<String> texts);

        void showSearchNearlyTag(List<String> texts);

        void clearTagView();
    }

    interface Presenter extends MvpPresenter {

        void search(String search);

        void getSearchHotTag(String tag);

        void insertSearchHotTag(String search);

        void getSearchNearlyTag();

        void insertSearchNearlyTag(String search);

        void clearSearchNearlyTag();
    }
}
