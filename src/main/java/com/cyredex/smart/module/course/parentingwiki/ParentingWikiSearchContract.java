/*
 * Defines both sides of the parenting wiki search screen: the View shows loading, hot and recent
 * tags, and search results or failures, while the Presenter runs searches and reads, inserts and
 * clears hot and recent tags. BaseView is parameterised with this Presenter, so each side sees the
 * other only through these interfaces.
 */
package com.cyredex.smart.module.course.parentingwiki;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.SearchResult;

import java.util.List;

/**
 * 育儿百科搜索 contract
 */
public interface ParentingWikiSearchContract {

    interface View extends BaseView<Presenter> {

        void showLoading(String message);

        void dissmissLoading();

        void showSearchHotTag(List<String> texts);

        void showSearchNearlyTag(List<String> texts);

        void clearTagView();

        void startSearch(String keyword);

        void showSearchResult(SearchResult result);

        void showSearchFail(Throwable throwable);
    }

    interface Presenter extends MvpPresenter {

        void search(String keyword);

        void getSearchHotTag(String type);

        void insertSearchHotTag(String tag);

        void getSearchNearlyTag();

        void insertSearchNearlyTag(String tag);

        void clearSearchNearlyTag();
    }
}
