/* Stand-in for JsBridge's BridgeHandler (the library is not served by any registry): native code the page calls by name. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
