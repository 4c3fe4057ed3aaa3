package com.cyredex.smart.data.source;

import io.reactivex.Observable;

import java.util.List;

/**
 * 家长课堂界面数据获取接口
 */

public interface TasksDataSource {

    /**
     * 获取最近搜索标签
     */
    Observable<List<String>> getSearchNearlyTag();

    /**
     * 清除最近搜索标签
     */
    Observable<Boolean> clearSearchNearlyTag();

    /**
     * 添加搜索关键字标签
     */
    Observable<Boolean> insertSearchNearlyTag(String keyWord);


}
