/*
 * Pays a server-issued order string through PaySdk and reports the outcome to a callback on the
 * main thread. doPay runs the blocking PaySdk.pay on a new thread and posts the result to a
 * main-looper handler. onResult maps PAID, PENDING and CANCELLED to their callback methods, a null
 * result to ERROR_RESULT, and anything else to ERROR_PAY.
 */
package com.cyredex.smart.module.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyredex.smart.stub.pay.PaySdk;

/**
 * 支付宝支付：把服务端给的订单支付串交给支付 SDK，在主线程按结果回调。
 */
public class Alipay {

    /** 支付结果解析错误 */
    public static final int ERROR_RESULT = 1;
    /** 支付码支付失败 */
    public static final int ERROR_PAY = 2;

    private final Activity mActivity;
    private final String mPayInfo;
    private final AlipayResultCallBack mCallback;
    /**
     * The handler is tied to the main looper, so callbacks run on the UI thread whichever thread
     * called doPay.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * For each doPay exactly one of these methods is called, unless the callback is null.
     */
    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Activity activity, String payInfo, AlipayResultCallBack callback) {
        mActivity = activity;
        mPayInfo = payInfo;
        mCallback = callback;
    }

    public void doPay() {
        // 支付 SDK 会阻塞到支付结束，放在子线程里调用
        new Thread(() -> {
            PaySdk.Result result = PaySdk.pay(mActivity, mPayInfo);
            mHandler.post(() -> onResult(result));
        }).start();
    }

    private void onResult(PaySdk.Result result) {
        // With no callback the result is dropped.
        if (mCallback == null) {
            return;
        }
        if (result == null) {
            mCallback.onError(ERROR_RESULT);
            return;
        }
        switch (result) {
            case PAID:
                mCallback.onSuccess();
                break;
            case PENDING:
                mCallback.onDealing();
                break;
            case CANCELLED:
                mCallback.onCancel();
                break;
            default:
                mCallback.onError(ERROR_PAY);
                break;
        }
    }
}
