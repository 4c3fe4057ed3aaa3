/*
 * Dialog fragment base that keeps the Activity it is attached to in mContext, for subclasses to
 * use as context.
 */
package com.cyredex.smart.module.queue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

/**
 * @Description 封装了mContext
 */
public class AttachDialogFragment extends DialogFragment {

    public Activity mContext;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }
}
