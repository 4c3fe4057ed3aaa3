/*
 * Contract for storing, clearing and reading VIP info, either as a one-shot value or as a Flowable
 * stream.
 */
package com.cyredex.smart.data.persistence.vip;

import io.reactivex.Flowable;

public interface VipDataSource {

    VipInfo getVipInfo();

    Flowable<VipInfo> vipInfo();

    void insertVip(VipInfo vipInfo);

    void deleteAll();
}
