/*
 * Start and stop contract that every presenter implements.
 */
package com.cyredex.smart.base;

/**
 * MVP 中 Presenter 的公共接口
 */
public interface MvpPresenter {

    void subscribe();

    /**
     * 取消还在进行的请求，界面销毁时调用
     */
    void unsubscribe();
}
