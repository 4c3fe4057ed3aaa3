/*
 * Request body carrying a single int channel id.
 */
package com.cyredex.smart.data.request;

public class ChannelRequest {

    int channelid;

    public ChannelRequest(int channelid) {
        this.channelid = channelid;
    }
}
