/*
 * Has no members and cannot be instantiated outside itself.
 */
package com.cyredex.smart.networking.ble.worker;

/**
 * 线程管理的锁对象：ThreadWorker 创建主线程 Handler 时在此类上同步。
 */
public final class ThreadManager {

    private ThreadManager() {
    }
}
