/* Stand-in for JsBridge's DefaultHandler (the library is not served by any registry): answers page messages sent without a handler name with an empty reply. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // JsBridge's own DefaultHandler replies with a fixed text.
            function.onCallBack("");
        }
    }
}
