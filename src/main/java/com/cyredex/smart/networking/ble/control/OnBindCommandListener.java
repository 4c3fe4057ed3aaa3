/*
 * Receives parsed replies for the mode, data and connect steps.
 */
package com.cyredex.smart.networking.ble.control;

public interface OnBindCommandListener {

    void onGetNetworkMode(boolean returnVal);
    void onGetNetworkData(boolean returnVal);
    void onGetNetworkConnect(boolean returnVal);
}
