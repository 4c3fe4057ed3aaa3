/*
 * Request body holding a network ssid and its WPA value.
 */
package com.cyredex.smart.data.request;

public class BindRequest {

    private String ssid;
    private String WPA;

    public BindRequest(String ssid, String WPA) {
        this.ssid = ssid;
        this.WPA = WPA;
    }
}
