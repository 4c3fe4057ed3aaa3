/*
 * Decides whether objects hold no value. Null, zero-length text and arrays, and empty collections,
 * maps and Android sparse containers all count as empty. isEmpty tests each known type in turn and
 * returns false for any other non-null object. The varargs helpers apply it to every argument.
 */
package com.cyredex.common.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class EmptyUtils {

    /**
     * Throwing keeps the class static-only, even if the private constructor is reached through
     * reflection.
     */
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param arrays objects to be verified
     * @return true if none of them is empty, otherwise false
     */
    public static boolean isAllNotEmpty(Object... arrays) {
        for (Object array : arrays) {
            if (isEmpty(array)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasEmpty(Object... arrays) {
        return !isAllNotEmpty(arrays);
    }

    /**
     * check if the given object has value
     *
     * @param object object to be verified
     * @return {@code true}: null or empty<br>{@code false}: effective
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        // Only the length counts, so "  " made of spaces is not empty.
        if (object instanceof CharSequence && object.toString().length() == 0) {
            return true;
        }
        // java.lang.reflect.Array reads the length of any array type, so int[0] counts as empty
        // just like String[0].
        if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }
        if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        }
        if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        }
        if (object instanceof SimpleArrayMap && ((SimpleArrayMap) object).isEmpty()) {
            return true;
        }
        if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }
        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }
        // The SDK check runs before instanceof, so the platform classes added in API 18 here and
        // API 16 below are only touched on devices that have them.
        if (Build.VERSION.SDK_INT >= 18
                && object instanceof SparseLongArray
                && ((SparseLongArray) object).size() == 0) {
            return true;
        }
        // The androidx LongSparseArray is a different class from android.util.LongSparseArray, so
        // each needs its own check.
        if (object instanceof LongSparseArray && ((LongSparseArray) object).size() == 0) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 16
                && object instanceof android.util.LongSparseArray
                && ((android.util.LongSparseArray) object).size() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(Object arrays) {
        return !isEmpty(arrays);
    }
}
