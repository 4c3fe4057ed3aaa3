/*
 * Keeps at most one loading dialog for the whole app in static state, with an optional timeout
 * that closes it and notifies a listener. Each showDialog first cancels any pending timeout and
 * closes the current dialog. It then builds a new one from the given context and, for a positive
 * delay, schedules timeOutNotifier on that context's main looper. dismiss and dismissDestroy
 * cancel the timeout and clear the shared reference, after which isShowing reports false.
 */
package com.cyredex.smart.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.smart.R;

/**
 * 加载框
 */
public class LoadingDialog {
    /**
     * Default timeout in milliseconds (10000), used by the overload that takes only a message.
     */
    public static int HTTP_TIMEOUT = 10 * 1000;
    private static Dialog mProgressDialog;
    private static Handler handler;
    private static OnTimeoutListener timeOutListener;

    /**
     * Runs on the main looper after the delay; it dismisses first, so the listener sees no dialog
     * showing.
     */
    private static Runnable timeOutNotifier = new Runnable() {
        @Override
        public void run() {
            dismiss();
            if (timeOutListener != null)
                timeOutListener.onTimeOut();
        }
    };

    /**
     * Also assigns the new dialog to mProgressDialog, so the shared field is set even before the
     * caller stores the result.
     */
    private static Dialog createLoadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // The background must be an AnimationDrawable resource, or the cast below throws
        // ClassCastException.
        spaceshipImage.setBackgroundResource(R.drawable.loading_logo_anim);
        AnimationDrawable spaceshipImageAnimation = (AnimationDrawable) spaceshipImage
                .getBackground();
        spaceshipImageAnimation.start(); // 加载动画效果
        tipTextView.setText(msg);// 设置加载信息

        mProgressDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        mProgressDialog.setCancelable(false);// 不可以用"返回键"取消
        mProgressDialog.setCanceledOnTouchOutside(false);//设置点击其他地方不可取消
        mProgressDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        return mProgressDialog;
    }

    public static void showDialog(Context context, String msg) {
        showDialog(context, msg, HTTP_TIMEOUT, null);
    }

    public static void showDialog(Context context, int delayTime, String msg) {
        showDialog(context, msg, delayTime, null);
    }

    public static void showDialog(Context context, String msg, long delayTime, OnTimeoutListener timeOutListener) {
        // Removing the old callback first stops an earlier timeout from closing the dialog created
        // here.
        if (handler != null) {
            handler.removeCallbacks(timeOutNotifier);
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        //请使用Activity 的Context，否则会抛异常 android.view.WindowManager$BadTokenException
        mProgressDialog = createLoadingDialog(context, msg);
        try {
            mProgressDialog.show();
            // A delay of zero or less shows the dialog with no timeout and leaves the handler and
            // listener fields as they were.
            if (delayTime > 0) {
                handler = new Handler(context.getMainLooper());
                LoadingDialog.timeOutListener = timeOutListener;
                handler.postDelayed(timeOutNotifier, delayTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        if (handler != null) {
            handler.removeCallbacks(timeOutNotifier);
        }

        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public static void dismissDestroy(Context context) {
        // Matches the dialog's context either directly or through one ContextWrapper layer,
        // because a themed Dialog wraps the context it is given. A dialog created from another
        // context is left alone.
        if (mProgressDialog != null && (mProgressDialog.getContext() == context
                || mProgressDialog.getContext() instanceof ContextWrapper
                && ((ContextWrapper) mProgressDialog.getContext()).getBaseContext() == context)) {
            dismiss();
        }
    }

    public static boolean isShowing() {
        if (mProgressDialog != null) {
            return mProgressDialog.isShowing();
        }
        return false;
    }

    public interface OnTimeoutListener {
        void onTimeOut();
    }
}
