/*
 * Implements the VIP data source on top of the Room DAO, reading the current user id from
 * SpExUtils at each call to scope both reads; insert and delete pass straight through without user
 * scoping.
 */
package com.cyredex.smart.data.persistence.vip;

import com.cyredex.common.utils.SpExUtils;

import io.reactivex.Flowable;

public class LocalVipDataSource implements VipDataSource {

    VipInfoDao dao;

    public LocalVipDataSource(VipInfoDao dao) {
        this.dao = dao;
    }

    @Override
    public VipInfo getVipInfo() {
        long userid = SpExUtils.getUserId();
        return dao.getVipInfo(userid);
    }

    @Override
    public Flowable<VipInfo> vipInfo() {
        long userid = SpExUtils.getUserId();
        return dao.vipInfo(userid);
    }

    @Override
    public void insertVip(VipInfo vipInfo) {
        dao.insertVip(vipInfo);
    }

    @Override
    public void deleteAll() {
        dao.deleteAllVip();
    }
}
