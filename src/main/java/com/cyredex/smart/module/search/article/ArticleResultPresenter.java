/*
 * Fetches one page of article search results and hands it to the view, in the same way as the
 * album presenter. getArticleList asks SmartApiHelper for pageSize items at an offset of pageNum
 * times AlbumResultsFragment.pageSize. It keeps the subscription in the inherited disposables so
 * that unsubscribe can drop it. A successful response goes to showAlbums as the data paired with
 * an empty map, together with the page number. A failed response or a thrown error hides the
 * loading state first and then reports the failure.
 */
package com.cyredex.smart.module.search.article;

import android.util.Pair;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.search.albumresult.AlbumResultsFragment;
import com.cyredex.smart.utils.Injection;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 文章的搜索结果
 */
public class ArticleResultPresenter extends BasePresenter implements ArticleResultContract.Presenter {

    ArticleResultContract.View mView;
    private final MainRepository mainRepository;

    public ArticleResultPresenter(ArticleResultContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mainRepository = Injection.provideMainRepository();
    }

    @Override
    public void getArticleList(String keyWord, final int pageNum) {
        // The offset and count use AlbumResultsFragment.pageSize, while ArticleResultsFragment
        // uses its own pageSize to decide whether a page was the last one, so the two values must
        // stay equal.
        disposables.add(SmartApiHelper.getArticleList(keyWord, pageNum * AlbumResultsFragment.pageSize, AlbumResultsFragment.pageSize)
                .subscribe(new Consumer<Resp<AlbumSearch>>() {
                    @Override
                    public void accept(Resp<AlbumSearch> albumSearchResp) throws Exception {
                        if (albumSearchResp.isSuccess()) {
                            AlbumSearch data = albumSearchResp.getData();
                            // pageNum is returned as it was requested; the map is always empty.
                            mView.showAlbums(Pair.create(data, new HashMap<>()), pageNum);
                        } else {
                            mView.dissmissLoading();
                            mView.getAlbumsFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dissmissLoading();
                        mView.getAlbumsFail();
                    }
                }));
    }

    @Override
    public void subscribe() {

    }
}
