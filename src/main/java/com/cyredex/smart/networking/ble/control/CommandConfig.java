/*
 * Holds the fixed service and characteristic UUIDs, the device name matched while scanning, and
 * the byte-0 command codes of the 20-byte packets.
 */
package com.cyredex.smart.networking.ble.control;

public class CommandConfig {
    /**
     * UUID服务
     */
    public static final String UUID_SERVICE = "0000ffff-0000-1000-8000-00805f9b34fb";
    /**
     * UUID发送特征码
     */
    public static final String UUID_CHARACTERISTIC_SEND = "0000ff01-0000-1000-8000-00805f9b34fb";
    /**
     * UUID通知特征码
     */
    public static final String UUID_CHARACTERISTIC_NOTIFI = "0000ff02-0000-1000-8000-00805f9b34fb";
    /**
     * 要连接蓝牙设备名称
     */
    public static final String deviceTAG = "BLUFI_DEVICE";
    /**
     * SET codes are written to byte 0 of outgoing packets. GET codes are matched against byte 0 of
     * replies.
     */
    public static final byte SPP_SET_NETWORK_MODE = (byte)0xfa;
    public static final byte SPP_GET_NETWORK_MODE = (byte)0xfb;
    public static final byte SPP_SET_NETWORK_DATA = (byte)0xa1;
    public static final byte SPP_GET_NETWORK_DATA = (byte)0x1a;
    public static final byte SPP_GET_NETWORK_CONNECT = (byte)0x2a;
}
