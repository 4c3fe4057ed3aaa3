/*
 * Builds the 20-byte provisioning packets and keeps the transfer state between them.
 * SPP_SET_NETWORK_MODE joins the name and password bytes into contentBytes, counts the 17-byte
 * chunks they need, and resets the index. SPP_SET_NETWORK_DATA returns the chunk at packageIndex,
 * and setPackageIndex advances it. The state lives in the singleton, so a mode packet must be
 * built before any data packet.
 */
package com.cyredex.smart.networking.ble.control;

import android.util.Log;

public class SPPDispatcher {
    private static String TAG = SPPDispatcher.class.getSimpleName();
    /**
     * 实例：instance
     */
    private static SPPDispatcher instance;
    /**
     * 命令长度
     **/
    private final int COMMAND_LENGTH = 20;
    /**
     * 命令内容分包长度
     */
    private final int COMMAND_PACKAGE_LENGTH = COMMAND_LENGTH - 3;
    /**
     * 包总数
     */
    private int packageCount = 0;
    /**
     * 传输字节
     */
    private byte[] contentBytes = null;
    /**
     * 当前数据包索引
     */
    private int packageIndex = 0;

    public static SPPDispatcher getInstance() {
        if (instance == null) {
            synchronized (SPPDispatcher.class) {
                if (instance == null) {
                    instance = new SPPDispatcher();
                }
            }
        }
        return instance;
    }

    public SPPDispatcher() {
    }

    /**
     * @param packet Checksum的计算是所有数据包累加和的低八位
     */
    private byte getChecksum(byte[] packet) {
        // Callers invoke this while bytes 0 and 1 are still zero, so it matches the receiver's sum
        // from byte 2 onward. Byte addition wraps, which keeps only the low 8 bits.
        byte checksum = 0;
        for (byte bt : packet) {
            checksum += bt;
        }
        return (byte) (checksum & 0xff);
    }

    /**
     * 设置热点
     *
     * @param wifiName     WiFi名称的字节数组
     * @param passwordByte 密码的字节数组
     * @return 返回配置Wi-Fi数据包
     */
    public byte[] SPP_SET_NETWORK_MODE(byte[] wifiName, byte[] passwordByte) {
        // For example, 8 name bytes plus 12 password bytes make 20. 20 / 17 is 1, and the
        // remainder of 3 adds one more, giving 2 packets.
        packageCount = (wifiName.length + passwordByte.length) / COMMAND_PACKAGE_LENGTH;
        if ((wifiName.length + passwordByte.length) % COMMAND_PACKAGE_LENGTH > 0) packageCount += 1;

        Log.i(TAG, "wifiBytes = " + byte2Hex(wifiName));
        contentBytes = new byte[wifiName.length + passwordByte.length];
        System.arraycopy(wifiName, 0, contentBytes, 0, wifiName.length);
        System.arraycopy(passwordByte, 0, contentBytes, wifiName.length, passwordByte.length);
        /**
         * byte[0]:控制命令
         * byte[1]:CheckSum. Checksum的计算是所有数据包累加和的低八位(从byte[2]开始相加)
         * byte[2]:SSID的数据长度
         * byte[3]:密码的数据长度
         * byte[4]:数据包总数
         * byte[5: ]:无
         */
        byte[] packet = new byte[COMMAND_LENGTH];
        // The byte casts keep only the low 8 bits of each length and of the count.
        packet[2] = (byte) wifiName.length;
        packet[3] = (byte) passwordByte.length;
        packet[4] = (byte) packageCount;
        // The checksum is computed before byte 0 is set, so the command code is not included in
        // it.
        packet[1] = getChecksum(packet);
        packet[0] = CommandConfig.SPP_SET_NETWORK_MODE;
        Log.i(TAG, "发送：" + byte2Hex(packet));
        // Resetting the index makes any resend of the mode packet restart the data transfer from
        // chunk 0.
        packageIndex = 0;
        return packet;
    }

    /**
     * 发送内容数据
     */
    public byte[] SPP_SET_NETWORK_DATA() {
        /**
         * byte[0]:控制命令
         * byte[1]:Checksum. Checksum的计算是所有数据包累加和的低八位(从byte[2]开始相加)
         * byte[2]:数据包序列
         * byte[3: ]:
         *   数据
         */
        byte[] packet = new byte[COMMAND_LENGTH];
        packet[2] = (byte) packageIndex;
        // Continuing the example, index 1 gives 2 × 17 = 34, which is more than 20, so 20 − 17 = 3
        // bytes are copied from offset 17. The rest of the packet stays zero.
        int packgeLength = (packageIndex + 1) * COMMAND_PACKAGE_LENGTH > contentBytes.length ?
                contentBytes.length - packageIndex * COMMAND_PACKAGE_LENGTH : COMMAND_PACKAGE_LENGTH;
        System.arraycopy(contentBytes, packageIndex * COMMAND_PACKAGE_LENGTH, packet, 3, packgeLength);
        packet[1] = getChecksum(packet);
        packet[0] = CommandConfig.SPP_SET_NETWORK_DATA;
        Log.i(TAG, "发送数据包：" + (packageIndex + 1) + "/" + packageCount);
        return packet;
    }

    public boolean setPackageIndex() {
        packageIndex += 1;
        // Returns true while chunks remain to send.
        return packageIndex < packageCount ? true : false;
    }

    /**
     * byte[]转Hex字符串
     *
     * @param src 字节数组
     */
    public static String byte2Hex(byte[] src) {
        // Returns "no data" for null or empty input. Otherwise each byte becomes two uppercase hex
        // digits followed by a space.
        if (src == null || src.length <= 0) {
            return "no data";
        }
        StringBuilder stringBuilder = new StringBuilder(src.length);
        for (byte byteChar : src) {
            stringBuilder.append(String.format("%02X ", byteChar));
        }
        return stringBuilder.toString();
    }
}
