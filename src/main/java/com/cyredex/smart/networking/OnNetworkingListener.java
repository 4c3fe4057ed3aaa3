/*
 * Callback through which MNetworkingProvider reports provisioning success or failure.
 */
package com.cyredex.smart.networking;

public interface OnNetworkingListener {
    void onNetworkingSuccess();

    void onNetworkingFail();
}
