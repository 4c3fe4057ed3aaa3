/*
 * Asks for a phone number in a dialog. The Builder stores title, message, hint, button texts and
 * listeners. create() inflates dialog_family_member, or uses a supplied view, and fills in those
 * values. It attaches a TextWatcher to the ZpPhoneEditText that turns the confirm button on only
 * for an 11-character number that passes NumberUtil.isNumberValid. Each button callback receives
 * the dialog, the button constant and etHint.getPhoneText(), so listeners read the entered number
 * there rather than from the view.
 */
package com.cyredex.smart.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyredex.smart.R;
import com.cyredex.smart.utils.NumberUtil;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.ZpPhoneEditText;

public class FamilyDialog extends Dialog {
    public FamilyDialog(Context context) {
        super(context);
    }

    public FamilyDialog(Context context, int theme) {
        super(context, theme);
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
        private String hint;
        private View contentView;
        private OnFamilyDialogClickListener confirm_btnClickListener;
        private OnFamilyDialogClickListener cancel_btnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public FamilyDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public FamilyDialog.Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * The hint is applied only if it is non-null, so the layout's own hint stays otherwise.
         */
        public FamilyDialog.Builder setEditTextHint(String text) {
            this.hint = text;
            return this;
        }

        public FamilyDialog.Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public FamilyDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public FamilyDialog.Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public FamilyDialog.Builder setPositiveButton(int confirmText,
                                                      OnFamilyDialogClickListener listener) {
            this.confirm_btnText = (String) context.getText(confirmText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public FamilyDialog.Builder setPositiveButton(String confirmText,
                                                      OnFamilyDialogClickListener listener) {
            this.confirm_btnText = confirmText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public FamilyDialog.Builder setNegativeButton(int cancelText,
                                                      OnFamilyDialogClickListener listener) {
            this.cancel_btnText = (String) context.getText(cancelText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public FamilyDialog.Builder setNegativeButton(String cancelText,
                                                      OnFamilyDialogClickListener listener) {
            this.cancel_btnText = cancelText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * A supplied content view must contain title, cancel_btn, confirm_btn, area_code and
         * ett_dialog_family_member, because each is used without a null check.
         */
        public FamilyDialog create() {
            View layout;
            if (contentView == null) {
                layout = LayoutInflater.from(context).inflate(R.layout.dialog_family_member, null);
            } else {
                layout=contentView;
            }
            final FamilyDialog dialog = new FamilyDialog(context,
                    R.style.mystyle);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title = layout
                    .findViewById(R.id.title);
            TextView cancel_btn = layout
                    .findViewById(R.id.cancel_btn);
            TextView confirm_btn = layout
                    .findViewById(R.id.confirm_btn);
            TextView area_code = layout
                    .findViewById(R.id.area_code);
            ZpPhoneEditText etHint = layout.findViewById(R.id.ett_dialog_family_member);
            // The watcher reacts only after an edit. Until the first keystroke, the confirm button
            // keeps the enabled state and color from the layout.
            etHint.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Spaces are removed before the length test. For example, "123 4567 8901"
                    // becomes "12345678901", which has 11 characters and then goes to
                    // NumberUtil.isNumberValid.
                    String phone = s.toString().trim().replace(" ","");
                    if(phone.length()==11){
                        // Valid numbers enable confirm and switch to the active color
                        // family_dialog_btn_text2. Invalid 11-character input disables it and
                        // shows a toast, which comes again on any later edit that still leaves 11
                        // characters.
                        if (NumberUtil.isNumberValid(phone)) {
                            confirm_btn.setEnabled(true);
                            int c1= ContextCompat.getColor(context,R.color.family_dialog_btn_text2);
                            confirm_btn.setTextColor(c1);
                        }else {
                            int c1= ContextCompat.getColor(context,R.color.family_dialog_btn_text);
                            confirm_btn.setTextColor(c1);
                            confirm_btn.setEnabled(false);
                            ToastUtils.showToast("请输入正确的手机号码");
                        }
                    }else {
                        // Any length other than 11 disables confirm and uses the inactive color,
                        // with no toast.
                        int c1= ContextCompat.getColor(context,R.color.family_dialog_btn_text);
                        confirm_btn.setTextColor(c1);
                        confirm_btn.setEnabled(false);
                    }
                }
            });
            // The title is set even when null, which shows empty text. The bold paint applies to
            // whatever text ends up there.
            tv_title.setText(title);
            tv_title.getPaint().setFakeBoldText(true);
            // With no confirm text, the confirm button is GONE. With text but no listener, it
            // shows, and clicks do nothing. The watcher above still toggles its enabled state and
            // color in both cases.
            if (confirm_btnText != null) {
                confirm_btn.setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    confirm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks do not dismiss the dialog, so the listener decides when to
                            // close it after reading the third argument.
                            confirm_btnClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE,etHint.getPhoneText());
                        }
                    });
                }
            } else{
                confirm_btn.setVisibility(View.GONE);
            }
            if (cancel_btnText != null) {
                cancel_btn.setText(cancel_btnText);
                if (cancel_btnClickListener != null) {
                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE,etHint.getPhoneText());
                        }
                    });
                }
            } else {
                cancel_btn.setVisibility(View.GONE);
            }
            // The message goes into the area_code view; null keeps the layout text.
            if (message != null) {
                area_code.setText(message);
            }
            if (hint != null) {
                etHint.setHint(hint);
            }
            return dialog;
        }
    }

    /**
     * The third parameter carries etHint.getPhoneText() at the moment of the click.
     */
    public interface OnFamilyDialogClickListener {
        void onClick(DialogInterface dialog, int which, String complete);
    }
}
