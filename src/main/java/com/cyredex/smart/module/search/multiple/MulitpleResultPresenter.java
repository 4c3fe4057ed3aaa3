/*
 * Declares no members of its own; all its behaviour comes from BasePresenter and the contract's
 * Presenter.
 */
package com.cyredex.smart.module.search.multiple;

import com.cyredex.smart.base.BasePresenter;

public class MulitpleResultPresenter extends BasePresenter implements MultipleResultContract.Presenter {
}
