/*
 * Callback for Esptouch results. EsptouchAsyncTask4 also calls it with null when the run fails.
 */
package com.cyredex.smart.networking.udp;

public interface IEsptouchListener {
    void onEsptouchResultAdded(final IEsptouchResult result);
}
