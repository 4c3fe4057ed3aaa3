/*
 * Shows a full-screen transparent loading dialog for an Activity and cancels it later through
 * static methods. Each show method inflates a new loading layout, builds a new Dialog, shows it
 * and stores it in one static field, replacing any earlier reference. cancelDialogForLoading
 * cancels only the most recently shown dialog. Callers that show twice must keep the returned
 * Dialog to close the first one.
 */
package com.cyredex.smart.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyredex.smart.R;

public class LoadingDialog {

    /**
     * Holds the last dialog shown by any of the three show methods, and stays set after it is
     * cancelled.
     */
    private static Dialog mLoadingDialog;

    /**
     * cancelable controls only cancelling with the back key; touches outside never cancel.
     */
    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        loadingText.setText(msg);
        mLoadingDialog = new Dialog(context, R.style.dialog_transparent);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view,
                new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static Dialog showDialogForLoading(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView loadingText = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        // Same as the three-argument form, but with the default loading text and cancelable fixed
        // to false, so the back key cannot close it.
        loadingText.setText(context.getString(R.string.loading));
        mLoadingDialog = new Dialog(context, R.style.dialog_transparent);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view,
                new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static Dialog showNoTitleDialogForLoading(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // The text view is set to GONE, so it takes no space and only the rest of the loading
        // layout shows.
        view.findViewById(R.id.id_tv_loading_dialog_text).setVisibility(View.GONE);
        mLoadingDialog = new Dialog(context, R.style.dialog_transparent);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view,
                new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {
        // Does nothing if no dialog has been shown yet.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }
}
