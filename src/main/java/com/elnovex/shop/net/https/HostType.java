/*
 * Two host-list codes, 1 and 2; TYPE_COUNT reuses the highest code as the count.
 */
package com.elnovex.shop.net.https;

public class HostType {

    public static final int DEV_LIST = 1;
    public static final int TEST_LIST = 2;
    public static final int TYPE_COUNT = TEST_LIST;
}
