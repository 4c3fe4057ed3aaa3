/*
 * Builds and shows a one-field text-entry dialog. Its title, hint, save-button label, input type
 * and length limit come from values set beforehand through the setters. The setters only store
 * values, and showDialog reads them when it builds a new Dialog on each call, so they must be
 * called before showDialog to take effect. The save button dismisses the dialog and then hands the
 * trimmed text to an OnSaveListener, while cancel just dismisses.
 */
package com.cyredex.smart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyredex.smart.R;

public class UpdateNicknameDialog {

    private TextView mTitle, mTvCancel, mTvSave;
    private EditText mEtNickname;
    private Context mContext;
    private Dialog mDialog;
    private String title, hint, submit;
    /**
     * Zero means the layout's own input type is kept, because showDialog only applies a non-zero
     * value.
     */
    private int inputType;
    // 默认为10个字符
    private int maxLength = 10;

    public UpdateNicknameDialog(Context context) {
        this.mContext = context;
    }

    public void setmTitle(String title) {
        this.title = title;
    }



    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;

    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public void showDialog(String text,final OnSaveListener listener) {
        // Each call makes a fresh dialog and view and replaces the fields left by any earlier
        // call.
        mDialog = new Dialog(mContext, R.style.theme_update_nickname_dialog);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_update_nickname, null);
        mDialog.setContentView(view);

        mTitle = (TextView) view.findViewById(R.id.title);
        mEtNickname = (EditText) view.findViewById(R.id.ett_nickname);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvSave = (TextView) view.findViewById(R.id.tv_save);

        if (inputType != 0) {
            mEtNickname.setInputType(inputType);
        }
        // An empty or unset title, hint or submit string leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            mEtNickname.setHint(hint);
        }
        if (!TextUtils.isEmpty(submit)) {
            mTvSave.setText(submit);
        }

        // The length filter applies to typed text and to setText, so prefilled text longer than
        // maxLength is cut to that length.
        mEtNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Moves the top-gravity window down by a third of the screen height, for example 600
            // px on a 1800 px tall display.
            wl.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
            window.setAttributes(wl);
            window.setGravity(Gravity.TOP);
        }

        mDialog.show();
        // The text is set first and the selection is then moved to its length, which puts the
        // cursor after the prefilled text.
        mEtNickname.setText(text);
        mEtNickname.requestFocus();


        mEtNickname.setSelection(mEtNickname.getText().length());
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, a save click does nothing and the dialog stays open.
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onSaveClick(mEtNickname.getText().toString().trim());
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    public interface OnSaveListener {
        void onSaveClick(String text);
    }

}
