/*
 * Fetches one page of audio search results from the remote API and passes the outcome to the bound
 * view. Each subscription is added to the inherited disposables, so unsubscribing drops a pending
 * result. A success forwards the search data with an empty count map, the page index and the
 * response time. A non-success response and a stream error both hide the loading state and then
 * report failure.
 */
package com.cyredex.smart.module.search.audioresult;

import android.util.Pair;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.AudioSearch;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.search.albumresult.AlbumResultsFragment;
import com.cyredex.smart.utils.Injection;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Listens to user actions from the UI ({@link AudioResultContract.View}), retrieves the data and updates the
 * UI as required
 */
public class AudioResultPresenter extends BasePresenter implements AudioResultContract.Presenter {
    AudioResultContract.View mView;
    private final MainRepository mainRepository;

    public AudioResultPresenter(AudioResultContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        mainRepository = Injection.provideMainRepository();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void getAudios(final String string, final int pageNum) {
        // The offset is the page index times the shared album page size, and the count is that
        // page size. So page 0 starts at offset 0, and each later page starts right after the
        // previous one.
        disposables.add(SmartApiHelper.audio(string, AlbumResultsFragment.pageSize * pageNum, AlbumResultsFragment.pageSize).
                subscribe(new Consumer<Resp<AudioSearch>>() {
                    @Override
                    public void accept(Resp<AudioSearch> resp) throws Exception {
                        if (resp.isSuccess()) {
                            AudioSearch audioSearch = resp.getData();
                            // The count map here is always new and empty; the view stores it as
                            // its play-count map.
                            mView.showAudios(Pair.create(audioSearch, new HashMap<Long, Integer>()), pageNum, resp.getTime());
                        } else {
                            mView.dissmissLoading();
                            mView.getAudiosFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dissmissLoading();
                        mView.getAudiosFail();
                    }
                }));
    }
}
