/*
 * Shows a small dialog that tracks binding a screen device through three states. Binding in
 * progress shows an animation, success shows a static icon, and already bound shows text only.
 * Each state method first builds and shows the dialog if none is showing, then updates the same
 * icon and label. The icon's original background is saved on creation, so bindingNow can restore
 * it after bindSuccess has cleared it.
 */
package com.cyredex.smart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyredex.smart.R;

public class ScreenDeviceBindDialog {

    private Context mContext;
    private Dialog mDialog;
    private ImageView mIcon;
    private TextView mLabel;
    /**
     * Saved so the animation can be put back on the icon after bindSuccess removes it. It is
     * refreshed each time the dialog is rebuilt.
     */
    private Drawable mBindingBackground;

    public ScreenDeviceBindDialog(Context context) {
        mContext = context;
    }

    private void showRecordingDialog() {
        mDialog = new Dialog(mContext, R.style.theme_round_corner_transparent_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_screen_device, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) view.findViewById(R.id.iv_binding_icon);
        mLabel = (TextView) view.findViewById(R.id.tv_binding_tips);
        mBindingBackground = mIcon.getBackground();

        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            //需要计算屏幕高度，当前设置在上1/3
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            // Offsets the window from the top by a third of the screen height. For example, a 2400
            // px tall screen gives y = 800.
            int windowHeight = screenHeight / 3;
            params.y = windowHeight;
            window.setAttributes(params);
            // With TOP gravity, params.y counts down from the screen top, so the dialog sits at
            // the upper third instead of being centered.
            window.setGravity(Gravity.TOP);
        }
        mDialog.show();
    }

    public void bindingNow() {
        // Rebuilds the dialog if it was dismissed or never shown, so the state methods may be
        // called in any order.
        if (null == mDialog || !mDialog.isShowing()) {
            showRecordingDialog();
        }
        mIcon.setVisibility(View.VISIBLE);
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(R.string.bind_screen_devic_now);
        // A null background means bindSuccess ran earlier. The success image is cleared and the
        // saved animation restored before it is started.
        if (mIcon.getBackground() == null) {
            mIcon.setImageDrawable(null);
            mIcon.setBackground(mBindingBackground);
        }
        // The cast requires the layout to give the icon an AnimationDrawable background.
        AnimationDrawable drawable = (AnimationDrawable) mIcon.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    public void bindSuccess() {
        if (null == mDialog || !mDialog.isShowing()) {
            showRecordingDialog();
        }
        mIcon.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) mIcon.getBackground();
        // Stops the animation if it is running before removing the background, so the success
        // image shows alone.
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        mIcon.setBackground(null);
        mIcon.setImageResource(R.drawable.icon_bind_screen_device_success);
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(R.string.bind_screen_devic_success);
    }

    public void alreadyBind() {
        if (null == mDialog || !mDialog.isShowing()) {
            showRecordingDialog();
        }
        mIcon.setVisibility(View.GONE);
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(R.string.already_bind_screen_device);
    }

    public void dismissDialog() {
        // Clearing the field makes the next state call rebuild the dialog. If the dialog is not
        // showing, the field is left unchanged.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
