/*
 * Shows a one-button notice dialog. The Builder stores a message, cancel text, listener and
 * optional content view. create() inflates dialog_become_family_admin unless a content view was
 * supplied, and puts the message into the tv_family_dialog_title view. It shows the cancel button
 * only when cancel text was given. Button clicks go to the class's own OnFamilyDialogClickListener
 * with BUTTON_NEGATIVE.
 */
package com.cyredex.smart.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyredex.smart.R;

/**
 * @description: 被提升为管理员弹框
 */
public class FamilyBecomeAdminDialog extends Dialog {

    public FamilyBecomeAdminDialog(Context context) {
        super(context);
    }

    public FamilyBecomeAdminDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 自定义按钮的对话框的构造器
     */
    public static class Builder {
        private Context context;
        private String message;
        private String cancel_btnText;
        private View contentView;
        private OnFamilyDialogClickListener confirm_btnClickListener;
        private OnFamilyDialogClickListener cancel_btnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public FamilyBecomeAdminDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public FamilyBecomeAdminDialog.Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public FamilyBecomeAdminDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public FamilyBecomeAdminDialog.Builder setNegativeButton(int cancelText,
                                                                 OnFamilyDialogClickListener listener) {
            // getText's CharSequence is cast to String, so the resource must be plain text.
            this.cancel_btnText = (String) context.getText(cancelText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public FamilyBecomeAdminDialog.Builder setNegativeButton(String cancelText,
                                                                 OnFamilyDialogClickListener listener) {
            this.cancel_btnText = cancelText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * A supplied content view must contain cancel_btn and tv_family_dialog_title, since both
         * are looked up and used without a null check.
         */
        public FamilyBecomeAdminDialog create() {
            View layout;
            if (contentView == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.dialog_become_family_admin, null);
            } else {
                layout = contentView;
            }
            final FamilyBecomeAdminDialog dialog = new FamilyBecomeAdminDialog(context,
                    R.style.mystyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView cancel_btn = layout.findViewById(R.id.cancel_btn);
            TextView tv_message = layout.findViewById(R.id.tv_family_dialog_title);
            // With no cancel text, the button is removed with GONE. With text but no listener, the
            // button shows but clicks do nothing. The dialog is never dismissed here, so the
            // listener must do that.
            if (cancel_btnText != null) {
                cancel_btn.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                cancel_btn.setVisibility(View.GONE);
            }
            // A null message leaves the layout's default text in place.
            if (message != null) {
                tv_message.setText(message);
            }
            return dialog;
        }
    }


    /**
     * Declared here so callers get the dialog and the button constant, following the
     * DialogInterface.OnClickListener shape.
     */
    public interface OnFamilyDialogClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
