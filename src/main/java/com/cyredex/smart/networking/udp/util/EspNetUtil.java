/*
 * Converts addresses between the integer, byte and dotted-text forms used for Wi-Fi setup: the
 * device's Wi-Fi IPv4 address, an IPv4 address held in a byte buffer, and a colon-separated BSSID.
 * Both address lookups print the stack trace and return null when the text cannot be resolved.
 */
package com.cyredex.smart.networking.udp.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil {

    /**
     * 获取本机Ip
     */
    public static InetAddress getLocalInetAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String localIp = __formatString(wm.getConnectionInfo().getIpAddress());
        InetAddress localIpAddress = null;
        try {
            localIpAddress = InetAddress.getByName(localIp);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return localIpAddress;
    }

    private static String __formatString(int value) {
        String strValue = "";
        byte[] ary = __intToByteArray(value);
        for(int i = ary.length-1;i>=0;i--){

            strValue += (ary[i]&0xFF);
            if(i > 0){
                strValue += ".";
            }

        }
        return strValue;
    }

    private static byte[] __intToByteArray(int value) {
        byte[] b = new byte[4];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;
            // Byte 0 takes bits 31-24 and byte 3 takes bits 7-0.
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }
        return b;
    }

    public static InetAddress parseInetAddr(byte[] address, int offset, int length) {
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < length; i++) {
            // Masking with 0xFF keeps octets above 127 positive, so byte -64 prints as 192.
            sb.append(Integer.toString(address[offset + i] & 0xFF));

            if (i != (length - 1))
                sb.append('.');
        }

        InetAddress inetAddress = null;
        try {
            inetAddress = InetAddress.getByName(sb.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return inetAddress;
    }


    public static byte[] parseBssid2bytes(String bssid) {
        String[] bssidSplits = bssid.split(":");

        byte[] ret = new byte[bssidSplits.length];
        for (int i = 0; i < bssidSplits.length; i++) {
            // Each part is read as hex, so "aa:bb:cc:dd:ee:ff" gives six bytes, with 0xaa stored
            // as -86. A non-hex part throws NumberFormatException.
            ret[i] = (byte) Integer.parseInt(bssidSplits[i], 16);
        }
        return ret;
    }
}
