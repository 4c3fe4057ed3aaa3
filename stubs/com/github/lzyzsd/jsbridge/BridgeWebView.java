/* Stand-in for JsBridge's BridgeWebView (the library is not served by any registry): a WebView whose page calls native handlers by name through WebViewJavascriptBridge.callHandler(name, data, callback); the handler's answer is passed to the callback. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /** The name of the native object the page script talks to. */
    static final String NATIVE_NAME = "NativeBridge";

    /** Defines window.WebViewJavascriptBridge in the page, once, on top of the native object. */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++seq);callbacks[id]=callback;}"
            + "if(typeof data!=='string'){data=data===undefined||data===null?'':JSON.stringify(data);}"
            + "window." + NATIVE_NAME + ".send(name||'',data,id);},"
            + "send:function(data,callback){this.callHandler('',data,callback);},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Handles page messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Runs a message from the page on the main thread: the named handler (or the default one when no name is given). */
    void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? mDefaultHandler : mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._reply("
                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : response) + ");";
            mMainHandler.post(() -> evaluateJavascript(script, null));
        });
    }

    /** The object the page script calls; calls arrive on a WebView thread and are handed to the main thread. */
    public class NativeBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mMainHandler.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
