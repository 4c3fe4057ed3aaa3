package com.cyredex.smart.networking.udp;

import java.net.InetAddress;

/**
 * One esptouch outcome. A run returns a list of these, and its first entry says whether the run
 * was cancelled or succeeded.
 */
public interface IEsptouchResult {

    /**
     * If the esptouch result is cancelled
     *
     * @return whether the esptouch task is cancelled
     */
    boolean isCancelled();

    /**
     * If the esptouch task is executed successfully
     *
     * @return whether the esptouch is executed successfully
     */
    boolean isSuc();

    /**
     * Get the device's bssid which is bind with the Internet
     *
     * @return bssid
     */
    String getBssid();

    /**
     * Get the device's InetAddress which is bind with the Internet.
     * The InetAddress consist of two parts, host name which can represent
     * by InetAddress.getHostName() and host address which can represent
     * by InetAddress.getAddress().
     *
     * @return InetAddress
     */
    InetAddress getInetAddress();
}
