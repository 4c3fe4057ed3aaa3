/*
 * Loads one page of album search results and hands it to the view. getAlbums asks SmartApiHelper
 * for pageSize items, starting at an offset of pageNum times the fragment's page size. It keeps
 * the subscription in the inherited disposables and passes successful data to the view paired with
 * an empty map. A failed response or a thrown error hides the loading state and then reports the
 * failure.
 */
package com.cyredex.smart.module.search.albumresult;

import android.util.Pair;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.AlbumSearch;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.utils.Injection;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AlbumResultPresenter extends BasePresenter implements AlbumResultContract.Presenter {

    AlbumResultContract.View mView;
    private final MainRepository mainRepository;


    public AlbumResultPresenter(AlbumResultContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mainRepository = Injection.provideMainRepository();
    }

    @Override
    public void getAlbums(String key, final int pageNum) {
        // Offset example: page 2 with a page size of 20 requests 20 items starting at 40.
        disposables.add(SmartApiHelper.album(key, pageNum * AlbumResultsFragment.pageSize, AlbumResultsFragment.pageSize)
                .subscribe(new Consumer<Resp<AlbumSearch>>() {
                    @Override
                    public void accept(Resp<AlbumSearch> albumSearchResp) throws Exception {
                        if (albumSearchResp.isSuccess()) {
                            AlbumSearch data = albumSearchResp.getData();
                            // The map in the pair is always empty here, and pageNum is passed back
                            // unchanged so the view knows which page arrived.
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
