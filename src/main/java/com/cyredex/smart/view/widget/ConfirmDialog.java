/*
 * Builds a fixed-layout confirmation dialog whose views are inflated and looked up in the
 * constructor, so the setters work as soon as the object exists, before show() runs onCreate.
 * onCreate installs the prepared view, sizes and centers the window, and blocks back-button and
 * outside cancelling. The cancel and OK buttons both dismiss first and then notify the listener,
 * if one is set. OK calls confirm() only when the edit field's trimmed text is empty and otherwise
 * passes that text to onInputIllegal.
 */
package com.cyredex.smart.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyredex.smart.R;
import com.cyredex.smart.utils.DisplayUtil;
import com.cyredex.smart.utils.InputUtils;

public class ConfirmDialog extends Dialog {
    /**
     * Handlers read mListener when a click happens, so it can be set or replaced at any time
     * before then; while it is null, the buttons only dismiss.
     */
    public void setmListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTitleVisible(boolean isVisible) {
        tv_title.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    public void setEditVisible(boolean isVisible) {
        tv_edit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setCancel(String str) {
        tv_cancel.setText(str);
    }
    public void setOk(String str){
        tv_ok.setText(str);
    }

    public void setX86Visible(boolean isVisible) {
        x86.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public interface OnConfirmListener {
        void confirm();

        void onInputIllegal(String input);

        void cancel();

        void confirmList(int pos);

    }

    private TextView tv_content,tv_title, tv_ok,x86;
    private RelativeLayout tv_edit;
    private TextView tv_cancel;
    private View content;
    private OnConfirmListener mListener;
    private Context context;
    private EditText edit;

    /**
     * All child views are resolved here, not in onCreate, which is why callers can configure
     * title, content and button texts between construction and show().
     */
    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_confirm, null);
        tv_title = content.findViewById(R.id.title);
        tv_content = content.findViewById(R.id.tv_content);
        edit = content.findViewById(R.id.edit_query);
        tv_edit = content.findViewById(R.id.tv_edit);
        x86 = content.findViewById(R.id.x86);
        tv_cancel = content.findViewById(R.id.cancel);
        tv_ok = content.findViewById(R.id.sure);
        // Tapping the edit container opens the soft keyboard for the edit field it holds.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.showKeyboard(edit);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not clear the field, so its text is still read afterwards.
                dismiss();
                String input = edit.getText().toString().trim();
                if (mListener != null) {
                    // Worked cases: input "   " trims to "" and calls confirm(); input " abc "
                    // trims to "abc" and calls onInputIllegal("abc").
                    if (TextUtils.isEmpty(input)) {
                        mListener.confirm();
                    } else {
                        mListener.onInputIllegal(input);

                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        // The context is cast to Activity here, so this dialog must be built with an Activity
        // context; 0.7f, 0 and center gravity are handed to DisplayUtil to set the window
        // attributes.
        DisplayUtil.setDialogAttributes((Activity) context, this, 0.7f, 0, Gravity.CENTER);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.animation_dialog_out_in);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses and outside taps no longer close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false);
    }
}
