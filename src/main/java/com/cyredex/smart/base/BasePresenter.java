/*
 * Base presenter that gives subclasses one shared CompositeDisposable for their requests.
 */
package com.cyredex.smart.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter 基类：请求都加入 disposables，unsubscribe 时一起取消。
 */
public abstract class BasePresenter implements MvpPresenter {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Unlike dispose, clear leaves the container usable, so new requests can be added after an
        // unsubscribe.
        disposables.clear();
    }
}
