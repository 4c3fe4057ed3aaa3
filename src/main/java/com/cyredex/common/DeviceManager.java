/*
 * Recognises the product's own devices from serial numbers and from product and channel codes.
 * isOurDevice checks a serial's length and leading product code, and isZhiYueXingDevice matches
 * one fixed product and channel pair.
 */
package com.cyredex.common;

import android.text.TextUtils;

/*
* 设备管理
* */
public class DeviceManager {

    public static boolean isOurDevice(String sn) {
        // TextUtils.isEmpty rejects null and "" before length is read. A serial made of "A6010C"
        // and 18 more characters passes. The same prefix with 23 characters fails, and so does a
        // 24-character serial whose first six characters are not one of the six ProductCode
        // values.
        return !TextUtils.isEmpty(sn)
                && sn.length() == 24
                && (sn.startsWith(ProductCode.PROCEEDS_SPEAKERS)
                || sn.startsWith(ProductCode.STORY_ROBOT)
                || sn.startsWith(ProductCode.PRIVATE_STORY_ROBOT)
                || sn.startsWith(ProductCode.SCREEN_ROBOT)
                || sn.startsWith(ProductCode.OLD_MAN_ESCORT_ROBOT)
                || sn.startsWith(ProductCode.DESK_LAMP)
        )
                ;
    }

    /**
     * 产品代码
     */
    public interface ProductCode {
        String SCREEN_ROBOT = "10010D";//带屏故事机
        String OLD_MAN_ESCORT_ROBOT = "A4010E";//养老陪护机器人
        String PRIVATE_STORY_ROBOT = "A1010C";//私教故事机
        String STORY_ROBOT = "11010C";//普通故事机
        String PROCEEDS_SPEAKERS = "A6010C";//音箱
        String DESK_LAMP = "A2020E"; //台灯

    }

    /**
     * 渠道代码
     */
    public interface ChannelCode {
        String CHANNEL_0004 = "0004";
        String CHANNEL_0005 = "0005";
        String CHANNEL_0006 = "0006";
        String CHANNEL_0007 = "0007";
        String CHANNEL_1001 = "1001";
        String CHANNEL_1002 = "1002";
        String CHANNEL_2003 = "2003";
    }

    /**
     * 产品代码为 A1010C 且渠道代码为 2003 的设备
     */
    public static boolean isZhiYueXingDevice(String productCode, String channelCode) {
        // Calling equals on the constants means a null product or channel code yields false
        // instead of throwing. Only the exact pair "A1010C" and "2003" returns true.
        if (ProductCode.PRIVATE_STORY_ROBOT.equals(productCode)
                && ChannelCode.CHANNEL_2003.equals(channelCode)
        ) {
            return true;
        }
        return false;
    }
}
