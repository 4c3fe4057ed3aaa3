/*
 * Drives the search screen. On subscribe it loads the recent search tags from the local repository
 * and the hot tags from the remote API. On request it runs searches and adds to or clears the
 * recent-tag list. Results reach the view through SearchContract.View methods, and every
 * subscription is added to the disposables container inherited from BasePresenter. Repository
 * calls run on the IO scheduler and deliver on the Android main thread. Inserting a recent tag
 * reloads that list afterwards.
 */
package com.cyredex.smart.module.search;

import android.util.Log;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.SearchHot;
import com.cyredex.smart.data.bean.SearchResult;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.utils.Injection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchPresenter extends BasePresenter implements SearchContract.Presenter {

    private static final String TAG = "SearchPresenter";
    SearchContract.View mView;
    private final MainRepository mainRepository;

    public SearchPresenter(SearchContract.View view) {
        // Preconditions.checkNotNull throws NullPointerException for a null view, so construction
        // fails before any callback could use it.
        this.mView = Preconditions.checkNotNull(view);
        mainRepository = Injection.provideMainRepository();
    }

    @Override
    public void subscribe() {
        // Both loads start on their own; their results may arrive in either order, and each goes
        // to its own view method.
        getSearchNearlyTag();
        getSearchHotTag("sss");
    }

    @Override
    public void search(String search) {
        disposables.add(SmartApiHelper.search(search).subscribe(new Consumer<Resp<SearchResult>>() {
            @Override
            public void accept(Resp<SearchResult> resp) throws Exception {
                // Only successful responses reach the view. A response that is not a success
                // causes no view call, while a thrown error goes to the second consumer.
                if (resp.isSuccess()) {
                    SearchResult dailyBeans = resp.getData();
                    // The response's time is copied onto the result before the view receives it.
                    dailyBeans.setTimestamp(resp.getTime());
                    mView.showSearchResult(dailyBeans);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error is logged and passed to showSearchFail.
                Log.e(TAG, "search error:", throwable);
                mView.showSearchFail(throwable);
            }
        }));
    }

    @Override
    public void getSearchHotTag(String tag) {
        disposables.add(SmartApiHelper.hot().subscribe(new Consumer<Resp<SearchHot>>() {
            @Override
            public void accept(Resp<SearchHot> resp) throws Exception {
                if (resp.isSuccess()) {
                    // The hot-tag list is passed to the view as the response returns it.
                    List<String> items = resp.getData().getItems();
                    mView.showSearchHotTag(items);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public void insertSearchHotTag(String search) {

    }

    @Override
    public void getSearchNearlyTag() {
        // subscribeOn runs the repository query on the IO scheduler, and observeOn delivers
        // results on the main thread, where the view methods are called.
        Disposable disposable = mainRepository.getSearchNearlyTag().subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程处理请求结果
                .subscribeWith(new DisposableObserver<List<String>>() {

                    // A failure is only logged, and the view keeps the tags it already shows.
                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<String> searchHotUiModels) {
                        // 请求成功
                        LogUtils.d(TAG, "response" + searchHotUiModels);
                        // Every list the repository emits is passed to the view.
                        mView.showSearchNearlyTag(searchHotUiModels);
                    }

                    @Override
                    public void onComplete() {
                        // 结束
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void insertSearchNearlyTag(String search) {
        // Uses the same threading as the recent-tag load: IO for the write, main thread for the
        // result.
        Disposable disposable = mainRepository.insertSearchNearlyTag(search).subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程处理请求结果
                .subscribeWith(new DisposableObserver<Boolean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // 请求成功
                        LogUtils.d(TAG, "response" + result);
                        // Reloads the recent list after every delivered result, whatever the
                        // Boolean says, so the view shows the repository's current contents.
                        getSearchNearlyTag();
                    }

                    @Override
                    public void onComplete() {
                        // 结束
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void clearSearchNearlyTag() {
        Disposable disposable = mainRepository.clearSearchNearlyTag().subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程处理请求结果
                .subscribeWith(new DisposableObserver<Boolean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败
                        LogUtils.e(TAG, throwable.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // 请求成功
                        LogUtils.d(TAG, "response" + result);
                        // The view is cleared only when the repository reports true; a false
                        // result leaves the shown tags in place.
                        if (result) {
                            mView.clearTagView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 结束
                    }
                });
        disposables.add(disposable);
    }
}
