/*
 * Wraps a UserDao so callers reach stored users through one object. Every method forwards to the
 * DAO method of the same name and returns its result unchanged, so null results and conflict
 * handling are whatever the DAO defines.
 */
package com.cyredex.smart.data.persistence.user;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Thin pass-through over UserDao; blocking DAO calls still must not run on the main thread.
 */
public class UserDataSource {

    /**
     * Set once in the constructor with no null check, so a null DAO fails only on first use.
     */
    private final UserDao dao;

    public UserDataSource(UserDao dao) {
        this.dao = dao;
    }

    /**
     * Returns null when no user with this id is stored.
     */
    public User getUser(long userId) {
        return dao.getUser(userId);
    }

    public List<User> getUserList() {
        return dao.getUserList();
    }

    public Flowable<List<User>> getUsers() {
        return dao.getUsers();
    }

    public void insertUser(User user) {
        dao.insertUser(user);
    }

    public void insertUsers(List<User> users) {
        dao.insertUsers(users);
    }

    public void updateUser(User user) {
        dao.updateUser(user);
    }

    public void delete(User user) {
        dao.delete(user);
    }

    public void deleteAll() {
        dao.deleteAll();
    }
}
