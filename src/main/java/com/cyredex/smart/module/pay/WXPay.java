/*
 * Keeps one shared instance per app id and pays through PaySdk. init must run before getInstance,
 * which otherwise returns null, and it replaces the instance only when the app id changes. doPay
 * stores the callback, checks that the app id and six order fields are non-empty, and runs the
 * payment on a new thread. The result is delivered on the main thread through onResp, which then
 * clears the callback.
 */
package com.cyredex.smart.module.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyredex.smart.stub.pay.PaySdk;

/**
 * 微信支付：init 用订单里的 appId 注册，doPay 校验支付参数后交给支付 SDK，在主线程按结果回调。
 */
public class WXPay {

    /** 支付参数错误 */
    public static final int ERROR_PAY_PARAM = 2;
    /** 支付失败 */
    public static final int ERROR_PAY = 3;

    private static WXPay sInstance;

    private final Context mContext;
    private final String mAppId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String appId) {
        // The application context is kept, so the static instance does not hold the calling
        // screen.
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public static void init(Context context, String appId) {
        // Calling init twice with the same id keeps the first instance. A different id, or the
        // first call, creates a new one.
        if (sInstance == null || !TextUtils.equals(sInstance.mAppId, appId)) {
            sInstance = new WXPay(context, appId);
        }
    }

    public static WXPay getInstance() {
        return sInstance;
    }

    public void doPay(WeixinPay payInfo, WXPayResultCallBack callback) {
        // The callback is replaced on every call, so onResp reports to whichever callback was set
        // last.
        mCallback = callback;
        // Any empty value reports ERROR_PAY_PARAM at once on the calling thread and no payment
        // thread starts.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(payInfo.partnerId()) || TextUtils.isEmpty(payInfo.orderId())
                || TextUtils.isEmpty(payInfo.pkg()) || TextUtils.isEmpty(payInfo.noncestr())
                || TextUtils.isEmpty(payInfo.timestamp()) || TextUtils.isEmpty(payInfo.sign())) {
            if (mCallback != null) {
                mCallback.onError(ERROR_PAY_PARAM);
            }
            return;
        }
        new Thread(() -> {
            PaySdk.Result result = PaySdk.pay(mContext, payInfo.orderId());
            mHandler.post(() -> onResp(result));
        }).start();
    }

    private void onResp(PaySdk.Result result) {
        if (mCallback == null) {
            return;
        }
        // Only PAID and CANCELLED are handled specially. PENDING or a null result ends in
        // ERROR_PAY.
        if (result == PaySdk.Result.PAID) {
            mCallback.onSuccess();
        } else if (result == PaySdk.Result.CANCELLED) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Clearing the callback means each stored callback receives at most one result.
        mCallback = null;
    }
}
