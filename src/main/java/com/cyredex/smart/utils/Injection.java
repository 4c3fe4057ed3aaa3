/*
 * Hands out shared objects from one place: the application object from RxRetrofitApp and each
 * repository through its getInstance method, so callers need not know how any of them is built.
 */
package com.cyredex.smart.utils;

import android.content.Context;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.source.MainRepository;
import com.cyredex.smart.data.source.ParentWikiSearchRepository;

/**
 * 提供全局对象：应用 Context 和各个数据仓库
 */
public class Injection {

    public static Context provideContext() {
        return RxRetrofitApp.getApplication();
    }

    public static MainRepository provideMainRepository() {
        return MainRepository.getInstance();
    }

    public static ParentWikiSearchRepository provideParentWikiSearchRepository() {
        return ParentWikiSearchRepository.getInstance();
    }
}
