/*
 * Forwards isEmpty and isNotEmpty unchanged to EmptyUtils, so both follow its rules.
 */
package com.cyredex.smart.utils;

import com.cyredex.common.utils.EmptyUtils;

/**
 * 判空，规则同 {@link EmptyUtils}
 */
public class ObjectUtil {

    public static boolean isEmpty(Object object) {
        return EmptyUtils.isEmpty(object);
    }

    public static boolean isNotEmpty(Object object) {
        return EmptyUtils.isNotEmpty(object);
    }
}
