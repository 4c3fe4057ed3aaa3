/*
 * Offers a Dialog subclass with two ways to get one: a static factory for a non-cancelable loading
 * dialog, and a Builder. The Builder only stores text, color, size, visibility and listener
 * settings. create() builds the dialog from them, using either the default customdialog layout or
 * a caller-supplied view. It finds the title, confirm_btn, cancel_btn and area_code views by id,
 * applies only the values that were set, and wires each button to its listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. Setters may be called in any order because nothing is read
 * until create(). A repeated call overwrites the earlier value.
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
 * 自定义按钮的对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void show() {
        super.show();
    }

    /**
     * The loading dialog has no buttons and cannot be cancelled by the user, so the caller must
     * dismiss it.
     */
    public static CustomDialog buildLoadingDialog(Context context) {
        CustomDialog customDialog = new CustomDialog(context, R.style.dialog2);
        customDialog.setContentView(R.layout.layout_dialog_loading);
        customDialog.setCancelable(false);
        return customDialog;
    }

    /**
     * 自定义按钮的对话框的构造器
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private View contentView;
        private OnClickListener confirm_btnClickListener;
        private OnClickListener cancel_btnClickListener;
        private boolean showTitle = true;
        /**
         * Color fields hold color resource ids, resolved through getResources().getColor in
         * create(). Size fields go to TextView.setTextSize(float), which reads them as scaled
         * pixels.
         */
        private int msgColor = R.color.color_333333;
        private int msgSize = 15;
        private int confirmColor = R.color.app_color_text_origin;
        private int confirmSize = 18;
        private int cancelColor = R.color.color_999999;
        private int cancelSize = 18;
        private boolean showConfirmBtn=true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(String message,int msgColor,int size) {
            this.message = message;
            this.msgColor=msgColor;
            this.msgSize=size;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // context.getText returns a CharSequence, which is cast to String, so the resource
            // must be plain unstyled text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder hideTitle() {
            showTitle = false;
            return this;
        }


        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /*
         *  选择隐藏确认按钮
         * */
        public Builder setConfirmVisible(boolean showConfirmBtn) {
            this.showConfirmBtn=showConfirmBtn;
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int confirmText,
                                         OnClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirmText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirmText,int confirmColor,int size,
                                         OnClickListener listener) {
            this.confirm_btnText = confirmText;
            this.confirmColor=confirmColor;
            this.confirmSize=size;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirmText,
                                         OnClickListener listener) {
            this.confirm_btnText = confirmText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        /**
         * Passing null text keeps whatever text the layout's confirm button already has, but still
         * attaches the listener.
         */
        public Builder setPositiveButton(OnClickListener listener) {
            return setPositiveButton(null, listener);
        }

        public Builder setNegativeButton(int cancelText,
                                         OnClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancelText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancelText,
                                         OnClickListener listener) {
            this.cancel_btnText = cancelText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancelText,int cancelColor,int cancelSize,
                                         OnClickListener listener) {
            this.cancel_btnText = cancelText;
            this.cancelColor=cancelColor;
            this.cancelSize=cancelSize;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener listener) {
            // As with the positive variant, null text leaves the layout's cancel label in place.
            return setNegativeButton(null, listener);
        }

        /**
         * Buttons never dismiss the dialog themselves; a listener that should close it must call
         * dismiss on the DialogInterface it receives.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.mystyle);
            View layout = inflater.inflate(R.layout.customdialog, null);
            // A supplied content view replaces the inflated layout entirely. Only the views in it
            // that have the ids looked up below are configured.
            if (contentView != null) {
                layout=contentView;
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View titleView = layout
                    .findViewById(R.id.title);
            // A hidden title is set INVISIBLE, not GONE, so it still takes its space. When shown,
            // it is bolded even if no title text was set, keeping the layout's own text.
            if (showTitle) {
                if (titleView instanceof TextView) {
                    if (title != null) {
                        ((TextView) titleView).setText(title);
                    }
                    ((TextView) titleView).getPaint().setFakeBoldText(true);
                }
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }
            View confirmButtonView = layout
                    .findViewById(R.id.confirm_btn);
            // The instanceof checks skip a button whose id is missing or is not a TextView. Text,
            // color and size are applied only when text was set, while the click handler is
            // attached either way.
            if (confirmButtonView instanceof TextView) {
                if (confirm_btnText != null) {
                    confirmButtonView.setVisibility(View.VISIBLE);

                    ((TextView) confirmButtonView).setText(confirm_btnText);
                    ((TextView) confirmButtonView).setTextColor(context.getResources().getColor(confirmColor));
                    ((TextView) confirmButtonView).setTextSize(confirmSize);
                }
                confirmButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirm_btnClickListener != null) {
                            confirm_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            // This runs after the text branch, so setConfirmVisible(false) hides the confirm
            // button even when confirm text was given.
            if (!showConfirmBtn){
                confirmButtonView.setVisibility(View.GONE);
            }
            View cancelBtnView = layout
                    .findViewById(R.id.cancel_btn);
            if (cancelBtnView instanceof TextView) {
                if (cancel_btnText != null) {
                    cancelBtnView.setVisibility(View.VISIBLE);
                    ((TextView) cancelBtnView).setText(cancel_btnText);
                    ((TextView) cancelBtnView).setTextColor(context.getResources().getColor(cancelColor));
                    ((TextView) cancelBtnView).setTextSize(cancelSize);
                }
                // A null cancel listener leaves the button clickable but without effect.
                cancelBtnView.setOnClickListener(v -> {
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // The message goes into the view with id area_code. For example, setMessage("Hi",
            // R.color.color_333333, 15) makes it visible with that text, that color and a size of
            // 15.
            View messageView = layout.findViewById(R.id.area_code);
            if (messageView instanceof TextView) {
                if (message != null) {
                    messageView.setVisibility(View.VISIBLE);
                    ((TextView) messageView).setText(message);
                    ((TextView) messageView).setTextColor(context.getResources().getColor(msgColor));
                    ((TextView)messageView).setTextSize(msgSize);
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
