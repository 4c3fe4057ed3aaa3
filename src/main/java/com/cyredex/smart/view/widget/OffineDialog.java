/*
 * Shows a dialog from view_dialog_offine whose root view, when tapped, forwards to a single
 * yes-listener that callers register. The window background is made transparent, so only the
 * layout's own drawing is visible.
 */
package com.cyredex.smart.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyredex.smart.R;

public class OffineDialog extends Dialog {

    public OffineDialog(@NonNull Context context) {
        super(context);
    }

    public OffineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_offine);
        // The listener field is read at click time, so it can be registered before or after the
        // dialog is shown.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }



    private onYesOnclickListener yesOnclickListener;
    public interface onYesOnclickListener {
        void onYesClick();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;

    }

    /**
     * These fields and onViewClicked are filled and wired by OffineDialog_ViewBinding when that
     * binding is created for this dialog.
     */
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.root)
    RelativeLayout root;

    @OnClick(R.id.root)
    public void onViewClicked() {
        if (yesOnclickListener != null) {
            yesOnclickListener.onYesClick();
        }
    }
}
