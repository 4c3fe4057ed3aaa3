/*
 * Contract between the article search view and its presenter: getArticleList fetches one page for
 * a search text, and the view reuses the album result types to show the page or report failure.
 */
package com.cyredex.smart.module.search.article;

import android.util.Pair;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.AlbumSearch;

import java.util.Map;

public interface ArticleResultContract {
    interface View extends BaseView<Presenter> {
        void showLoading(String content);

        void dissmissLoading();

        void showAlbums(Pair<AlbumSearch, Map<Long, Integer>> albumResult, int pageNum);

        void getAlbumsFail();
    }

    interface Presenter extends MvpPresenter {
        void getArticleList(String content, int pageNum);
    }
}
