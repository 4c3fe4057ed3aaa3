/*
 * Shows a two-button invitation dialog. The Builder stores message, button texts, listeners and an
 * optional content view. create() inflates dialog_be_invite_into_family unless a content view was
 * given, and writes the message into tv_family_dialog_title. Each button is shown only when its
 * text was set, and clicks reach OnFamilyDialogClickListener with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. The dialog never dismisses itself, so listeners must do it.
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
 * @description: 被邀请加入家庭弹框
 */
public class FamilyInviteDialog extends Dialog {

    public FamilyInviteDialog(Context context) {
        super(context);
    }

    public FamilyInviteDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 自定义按钮的对话框的构造器
     */
    public static class Builder {
        private Context context;
        private String message;
        private String confirm_btnText;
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
        public FamilyInviteDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public FamilyInviteDialog.Builder setMessage(int message) {
            // The CharSequence from getText is cast to String, so the resource must be plain text.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public FamilyInviteDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public FamilyInviteDialog.Builder setPositiveButton(int confirmText,
                                                      OnFamilyDialogClickListener listener) {
            // The confirm text and listener are always set together. Passing a null listener with
            // text gives a visible button that ignores clicks.
            this.confirm_btnText = (String) context.getText(confirmText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public FamilyInviteDialog.Builder setPositiveButton(String confirmText,
                                                      OnFamilyDialogClickListener listener) {
            this.confirm_btnText = confirmText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public FamilyInviteDialog.Builder setNegativeButton(int cancelText,
                                                      OnFamilyDialogClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancelText);
            this.cancel_btnClickListener = listener;
            return this;
        }
        public FamilyInviteDialog.Builder setNegativeButton(String cancelText,
                                                      OnFamilyDialogClickListener listener) {
            this.cancel_btnText = cancelText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Nothing is read from the Builder until here, so setter order does not matter, and a
         * repeated setter call replaces the earlier value.
         */
        public FamilyInviteDialog create() {
            View layout;
            if (contentView == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.dialog_be_invite_into_family, null);
            } else {
                layout = contentView;
            }
            final FamilyInviteDialog dialog = new FamilyInviteDialog(context,
                    R.style.mystyle);
            // A supplied content view must contain cancel_btn, confirm_btn and
            // tv_family_dialog_title, since all three are used without null checks.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView cancel_btn = layout
                    .findViewById(R.id.cancel_btn);
            TextView confirm_btn = layout
                    .findViewById(R.id.confirm_btn);
            TextView tv_message = layout
                    .findViewById(R.id.tv_family_dialog_title);
            // Without confirm text the button is GONE. With text, the listener is attached only if
            // non-null. The click passes the dialog so the listener can dismiss it.
            if (confirm_btnText != null) {
                confirm_btn.setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirm_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else{
                confirm_btn.setVisibility(View.GONE);
            }
            // Same rule for the cancel button. If neither text was set, both buttons are GONE and
            // only the message shows.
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
            // A null message leaves the layout's default text in the title view.
            if (message != null) {
                tv_message.setText(message);
            }

            return dialog;
        }
    }

    /**
     * This callback matches the one in FamilyBecomeAdminDialog in shape but is a separate type, so
     * a listener written for one does not fit the other.
     */
    public interface OnFamilyDialogClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
