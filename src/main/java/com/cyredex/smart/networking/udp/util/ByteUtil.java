/*
 * Turns text into its UTF-8 byte form, where each non-ASCII character takes two to four bytes.
 */
package com.cyredex.smart.networking.udp.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    /**
     * 字符串按 UTF-8 转字节（发给设备的 SSID、密码都用它）
     */
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
