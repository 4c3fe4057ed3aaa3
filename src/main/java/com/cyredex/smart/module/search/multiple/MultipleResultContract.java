/*
 * Pairs a View and a Presenter interface for the multiple-result screen; neither adds members
 * beyond its base interface.
 */
package com.cyredex.smart.module.search.multiple;

import com.cyredex.smart.base.BaseView;
import com.cyredex.smart.base.MvpPresenter;

public interface MultipleResultContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends MvpPresenter {
    }
}
