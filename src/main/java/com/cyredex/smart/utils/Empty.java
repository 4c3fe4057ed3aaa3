/*
 * Forwards the emptiness check unchanged to EmptyUtils and adds nothing of its own.
 */
package com.cyredex.smart.utils;

import com.cyredex.common.utils.EmptyUtils;

/**
 * 判空，规则同 {@link EmptyUtils}
 */
public class Empty {

    public static boolean isEmpty(Object object) {
        return EmptyUtils.isEmpty(object);
    }
}
