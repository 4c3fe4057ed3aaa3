/*
 * Wraps one private SharedPreferences file, named by SP_NAME, behind a lazily created singleton.
 * The typed put methods each write and apply one value, and the getters read back with a caller
 * default or a fixed one.
 */
package com.cyredex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类（单例，使用应用的默认存储文件）。
 * Reads keep the type SharedPreferences gives: getLong on a value stored as int throws, which
 * SpExUtils relies on to find ids saved by older versions.
 */
public final class SPUtils {

    private static final String SP_NAME = "sp_utils";
    /**
     * volatile plus the second null check inside the lock ensure only one instance is created and
     * that other threads see it fully built.
     */
    private static volatile SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    // Built on the application, so the singleton holds no activity.
                    instance = new SPUtils(RxRetrofitApp.getApplication());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * 未保存时返回 -1
     */
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * @param isCommit true 同步写入，false 异步写入
     */
    public void clear(boolean isCommit) {
        if (isCommit) {
            // commit writes to disk before returning and reports success as a boolean, which is
            // not used here.
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }
}
