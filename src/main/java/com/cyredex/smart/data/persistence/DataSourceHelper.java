/*
 * Turns streams of stored family-member rows into display-ready FamilyMemberInfo lists by joining
 * each row with its User record. The two public getters only choose which FamilyMemberDataSource
 * query feeds changeFamilyInfo, which does all the work. It runs the query and the per-row user
 * lookups on the IO scheduler, builds one info object per row and delivers each finished list on
 * the Android main thread.
 */
package com.cyredex.smart.data.persistence;

import android.text.TextUtils;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.data.bean.FamilyMemberInfo;
import com.cyredex.smart.data.persistence.user.FamilyMember;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.persistence.user.UserDataSource;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class DataSourceHelper {


    public static Flowable<List<FamilyMemberInfo>> getFamilyMemberInfo() {
        return changeFamilyInfo(DataSource.provideFamilyMemberSource().getFamilyMembers());

    }

    public static Flowable<List<FamilyMemberInfo>> getOtherFamilyMember(long familyId, long userId) {
        return changeFamilyInfo(DataSource.provideFamilyMemberSource().getFamilyMembers(familyId, userId));
    }

    public static Flowable<List<FamilyMemberInfo>> changeFamilyInfo(Flowable<List<FamilyMember>> dbFamilyMember) {
        // subscribeOn moves both the upstream query and the blocking getUser calls inside
        // concatMap onto IO, while observeOn below only changes the thread that subscribers
        // receive results on.
        return dbFamilyMember.subscribeOn(Schedulers.io())
                .concatMap(new Function<List<FamilyMember>, Publisher<List<FamilyMemberInfo>>>() {
                    @Override
                    public Publisher<List<FamilyMemberInfo>> apply(List<FamilyMember> dbMembers) throws Exception {
                        // The user source and the app name are fetched once per emitted list and
                        // reused for every member; the app name is the fallback for blank labels
                        // and nicknames.
                        UserDataSource dataSource = DataSource.provideUserDataSource();
                        List<FamilyMemberInfo> memberInfos = new ArrayList<>();
                        String appName = RxRetrofitApp.getApplication().getString(com.cyredex.smart.data.R.string.app_name);
                        for (int i = 0; i < dbMembers.size(); i++) {
                            FamilyMember dbFamilyMember = dbMembers.get(i);
                            FamilyMemberInfo dbFamilyMemberInfo = new FamilyMemberInfo();
                            if (dbFamilyMember != null) {

                                User dbUser = dataSource.getUser(dbFamilyMember.getUserId());
                                if (dbUser != null) {
                                    dbFamilyMemberInfo.id = dbFamilyMember.getId();
                                    dbFamilyMemberInfo.familyId = dbFamilyMember.getFamilyId();
                                    dbFamilyMemberInfo.userId = dbFamilyMember.getUserId();
                                    dbFamilyMemberInfo.type = dbFamilyMember.getType();
                                    dbFamilyMemberInfo.role = dbFamilyMember.getRole();
                                    // TextUtils.isEmpty treats both null and the empty string as
                                    // blank, so either one falls back to the app name; nickname
                                    // below follows the same rule.
                                    dbFamilyMemberInfo.label = TextUtils.isEmpty(dbFamilyMember.getLabel()) ?
                                            appName: dbFamilyMember.getLabel();
                                    dbFamilyMemberInfo.syncKey = dbFamilyMember.getSyncKey();
                                    dbFamilyMemberInfo.passport = dbUser.getPassport();
                                    dbFamilyMemberInfo.name = dbUser.getName();
                                    dbFamilyMemberInfo.nickname = TextUtils.isEmpty(dbUser.getNickname()) ?
                                            appName : dbUser.getNickname();
                                    dbFamilyMemberInfo.birthday = dbUser.getBirthday();
                                    dbFamilyMemberInfo.head = dbUser.getHead();
                                }

                            }
                            // A null row, or a row whose User is missing, still adds a
                            // FamilyMemberInfo with default field values, so the output keeps the
                            // input's size and order. For example, three rows where the second
                            // user id has no User give three entries, and the middle one is empty.
                            memberInfos.add(dbFamilyMemberInfo);
                        }
                        return Flowable.just(memberInfos);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
