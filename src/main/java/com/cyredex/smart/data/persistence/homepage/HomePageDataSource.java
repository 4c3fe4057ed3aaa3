/*
 * Forwards each call unchanged to the HomePageDao it is given, with no caching, threading or
 * conversion of its own, so results, exceptions and transaction behavior are those of the matching
 * DAO method.
 */
package com.cyredex.smart.data.persistence.homepage;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 描述: 首页数据操作
 */
public class HomePageDataSource {

    /**
     * Set once by the constructor; a null dao makes every method throw.
     */
    private HomePageDao dao;

    public HomePageDataSource(HomePageDao dao) {
        this.dao = dao;
    }

    public void insertHomePage(HomePage homePage) {
        dao.insertHomePage(homePage);
    }

    public void insertHomePages(List<HomePage> homePages) {
        dao.insertHomePages(homePages);
    }

    public void updateHomePages(HomePage homePage) {
        dao.updateHomePages(homePage);
    }

    public List<Integer> getIds() {
        return dao.getIds();
    }

    public Flowable<List<HomePage>> getHomePages() {
        return dao.getHomePages();
    }

    public void delete(HomePage homePage) {
        dao.delete(homePage);
    }

    public void deleteAll() {
        dao.deleteAll();
    }

    public long getMaxSyncKey() {
        return dao.maxSyncKey();
    }

}
