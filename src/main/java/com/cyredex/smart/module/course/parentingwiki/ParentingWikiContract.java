/*
 * Pairs the view and presenter for the hot search tag screen: the presenter requests tags and
 * hands the list back through showSearchHotTag.
 */
package com.cyredex.smart.module.course.parentingwiki;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;

import java.util.List;

public interface ParentingWikiContract {
    interface View extends BaseView<Presenter> {
        void showSearchHotTag(List<String> dataList);
    }

    interface Presenter extends MvpPresenter {
       void getSearchHotTag(String token);
    }
}
