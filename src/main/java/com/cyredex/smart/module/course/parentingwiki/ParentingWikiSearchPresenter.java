/*
 * Loads and updates the search screen's tag lists and passes the results to its view. Recent
 * searches come from a repository: the work runs on the io scheduler and results arrive on the
 * Android main thread. Hot tags come from a remote call through SmartApiHelper. Inserting a recent
 * tag reloads the recent list, while clearing empties the view's tags only when the repository
 * reports true. Each subscription is added to the inherited disposables container.
 */
package com.cyredex.smart.module.course.parentingwiki;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.common.utils.LogUtils;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.SearchHot;
import com.cyredex.smart.data.source.ParentWikiSearchRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.utils.Injection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ParentingWikiSearchPresenter extends BasePresenter implements ParentingWikiSearchContract.Presenter {

    /**
     * The constructor requires it to be non-null, and every result goes back through it.
     */
    ParentingWikiSearchContract.View mView;

    private static final String TAG = "SearchPresenter";
    /**
     * Comes from Injection rather than the constructor's arguments, so callers cannot supply a
     * different repository.
     */
    private final ParentWikiSearchRepository mainRepository;

    public ParentingWikiSearchPresenter(ParentingWikiSearchContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mainRepository = Injection.provideParentWikiSearchRepository();
    }

    @Override
    public void subscribe() {
        // Recent tags are requested before hot tags, but the two requests run independently, so
        // their results may reach the view in either order.
        getSearchNearlyTag();
        getSearchHotTag("sss");
    }

    @Override
    public void search(String keyword) {

    }

    @Override
    public void getSearchHotTag(String type) {
        // A response that is not successful leaves the hot-tag view unchanged, and so does an
        // error.
        disposables.add(SmartApiHelper.searchChildHot()
                .subscribe(new Consumer<Resp<SearchHot>>() {
                    @Override
                    public void accept(Resp<SearchHot> resp) throws Exception {
                        if (resp.isSuccess()) {
                            // Expects a successful response to carry data, and passes its item
                            // strings to the view as they are.
                            List<String> datas = resp.getData().getItems();
                            mView.showSearchHotTag(datas);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));

    }

    @Override
    public void getSearchNearlyTag() {
        // subscribeOn moves the repository read to the io pool, and observeOn returns each list to
        // the main thread, where the view can touch widgets.
        Disposable disposable = mainRepository.getSearchNearlyTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the view is not told, so its recent list
                        // keeps its previous content.
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(List<String> list) {
                        LogUtils.d(TAG, "response" + list);
                        // Every list the repository emits is passed on to the view.
                        mView.showSearchNearlyTag(list);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void insertSearchHotTag(String tag) {

    }

    @Override
    public void insertSearchNearlyTag(String tag) {
        // Writes the tag on the io pool, then reloads the recent list once the write emits, so the
        // view shows the new tag.
        Disposable disposable = mainRepository.insertSearchNearlyTag(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        LogUtils.d(TAG, "response" + b);
                        // Reloads whatever the Boolean's value is, so a false result also triggers
                        // a fresh read.
                        getSearchNearlyTag();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void clearSearchNearlyTag() {
        Disposable disposable = mainRepository.clearSearchNearlyTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean b) {
                        LogUtils.d(TAG, "response" + b);
                        // Unlike insert, a false result leaves the view unchanged.
                        if (b) {
                            mView.clearTagView();
                        }
                    }
                });
        disposables.add(disposable);
    }
}
