/*
 * Loads hot search tags when subscribed and passes the tag list to the view. subscribe starts one
 * request, and its subscription is kept in the inherited disposables collection alongside the
 * presenter's others. A successful response reaches the view, while other responses and errors
 * leave the view unchanged.
 */
package com.cyredex.smart.module.course.parentingwiki;

import com.elnovex.shop.net.Resp;
import com.google.common.base.Preconditions;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.SearchHot;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ParentingWikiPresenter extends BasePresenter implements ParentingWikiContract.Presenter {
    private final static String TAG = "ParentingWikiPresenter";

    ParentingWikiContract.View mView;

    private static int PAGE_SIZE = 20;
    private static int CURRENT_POSITION = 0;

    public ParentingWikiPresenter(ParentingWikiContract.View view) {
        // checkNotNull throws NullPointerException on a null view, so mView is set for every
        // callback below.
        this.mView = Preconditions.checkNotNull(view);
    }

    @Override
    public void subscribe() {
        getSearchHotTag("sss");
    }

    @Override
    public void getSearchHotTag(final String token) {
        disposables.add(SmartApiHelper.searchChildHot()
                .subscribe(new Consumer<Resp<SearchHot>>() {
                    @Override
                    public void accept(Resp<SearchHot> resp) throws Exception {
                        // getData() is read only when the success flag is set, so a failed
                        // response never touches the view.
                        if(resp.isSuccess()){
                            List<String> hotTagList = resp.getData().getItems();
                            mView.showSearchHotTag(hotTagList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors are ignored
                    }
                }));
    }
}
