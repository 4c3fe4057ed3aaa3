/* Stand-in for JsBridge's CallBackFunction (the library is not served by any registry): sends a handler's answer back to the page's callback. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
