/*
 * Lets a view receive its presenter of type T.
 */
package com.cyredex.smart.base;

/**
 * MVP 中 View 的公共接口
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
