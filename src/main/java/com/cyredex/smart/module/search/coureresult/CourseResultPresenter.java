/*
 * Requests one page of course search results from the remote API and reports the outcome to the
 * bound view. The subscription is kept in the inherited disposables, so unsubscribing drops it. A
 * success passes the results with an empty map, the page index and the response time. A failed
 * response and a stream error both call dissmissLoading and then getCoursesFail.
 */
package com.cyredex.smart.module.search.coureresult;

import android.util.Pair;

import com.google.common.base.Preconditions;
import com.cyredex.smart.base.BasePresenter;
import com.cyredex.smart.data.bean.CourseSearch;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.search.albumresult.AlbumResultsFragment;
import com.cyredex.smart.utils.Injection;

import java.util.HashMap;

/**
 * Listens to user actions from the UI ({@link CourseResultContract.View}), retrieves the data and updates the
 * UI as required
 */
public class CourseResultPresenter extends BasePresenter implements CourseResultContract.Presenter {
    CourseResultContract.View mView;
    private final MainRepository mainRepository;

    public CourseResultPresenter(CourseResultContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        mainRepository = Injection.provideMainRepository();
    }

    @Override
    public void getCourses(final String string, final int pageNum) {
        // The offset is the page index times 20, so page 3 starts at offset 60. The item count
        // comes from the album fragment's page size.
        disposables.add(SmartApiHelper.searchCourse(string, pageNum * 20, AlbumResultsFragment.pageSize).subscribe(resp -> {
            if (resp.isSuccess()) {
                CourseSearch courseSearch = resp.getData();
                mView.showCourses(Pair.create(courseSearch, new HashMap<>()), pageNum, resp.getTime());
            } else {
                mView.dissmissLoading();
                mView.getCoursesFail();
            }
        }, r -> {
            mView.dissmissLoading();
            mView.getCoursesFail();
        }));
    }
}
