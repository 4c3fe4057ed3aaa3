/*
 * Checks a reply: byte 1 must equal the low 8 bits of the sum of bytes 2 onward.
 */
package com.cyredex.smart.networking.ble.control;

public class SPPAnalysis {
    private static String TAG = SPPAnalysis.class.getSimpleName();

    public static boolean checksum(byte[] values) {
        byte b = 0;
        for (int i = 2; i < values.length; i++) {
            b += values[i];
        }
        if((b&0xff) == (values[1]&0xff)) return true;
        return false;
    }
}
