/*
 * Pairs the view and presenter operations for album search results: the presenter fetches one page
 * for a search text, and the view gets the page through showAlbums or a failure through
 * getAlbumsFail.
 */
package com.cyredex.smart.module.search.albumresult;

import android.util.Pair;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;
import com.cyredex.smart.data.bean.AlbumSearch;

import java.util.Map;

public interface AlbumResultContract {
    interface View extends BaseView<Presenter> {
        void showLoading(String content);

        void dissmissLoading();

        void showAlbums(Pair<AlbumSearch, Map<Long, Integer>> albumResult, int pagenum);

        void getAlbumsFail();
    }

    interface Presenter extends MvpPresenter {
        void getAlbums(String content, int pagenum);
    }
}
