/*
 * Manages three independent popup boxes, each a TextView built in code and shown centred over the
 * given view. A box exists from its show call until its dismiss call. Show calls while a box is
 * open do nothing, so the start value is captured only by the first one. Volume and brightness are
 * percentages clamped to 0–100, and the seek target is clamped to 0–duration and handed back by
 * dismissSeekDialog.
 */
package com.cyredex.smart.view.widget.media.gesturedialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Locale;

/**
 * The small boxes shown over the video while a gesture is going on: volume and brightness (in
 * percent) and the seek target. Each gesture starts from the value shown when its box opened;
 * the update methods take the drag as a percentage of the view (positive = down or right) and
 * give back the new value.
 */
public class GestureDialogManager {
    private final Activity activity;
    private PopupWindow volumeDialog;
    private PopupWindow brightnessDialog;
    private PopupWindow seekDialog;
    private int startVolume;
    private int startBrightness;
    private int seekTarget;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }

    private PopupWindow show(View parent) {
        TextView text = new TextView(activity);
        // 16 dp converted to pixels serves as the horizontal padding; half of it is the vertical
        // padding and the corner radius.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(padding / 2f);
        text.setBackground(background);
        PopupWindow dialog = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Without a window token the popup cannot be attached, so it is created but not shown. It
        // is still returned, so the manager treats the box as open.
        if (parent.getWindowToken() != null) {
            dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        return dialog;
    }

    private static void setText(PopupWindow dialog, String value) {
        ((TextView) dialog.getContentView()).setText(value);
    }

    /**
     * Returns null so callers can dismiss and clear their field in one assignment.
     */
    private static PopupWindow dismiss(PopupWindow dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return null;
    }

    public void showVolumeDialog(View parent, int currentVolume) {
        if (volumeDialog == null) {
            startVolume = currentVolume;
            volumeDialog = show(parent);
            setText(volumeDialog, "音量 " + currentVolume + "%");
        }
    }

    public int updateVolumeDialog(int changePercent) {
        // The drag is subtracted, so dragging down lowers the value. For example, starting at 60,
        // a 25 percent downward drag gives 35, and an 80 percent drag gives 0 after clamping.
        int volume = clamp(startVolume - changePercent);
        if (volumeDialog != null) {
            setText(volumeDialog, "音量 " + volume + "%");
        }
        return volume;
    }

    public void dismissVolumeDialog() {
        volumeDialog = dismiss(volumeDialog);
    }

    public void showBrightnessDialog(View parent) {
        if (brightnessDialog == null) {
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness < 0) {
                // 窗口未设置亮度时用系统亮度(0-255)
                brightness = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
            }
            // For example, a window brightness of 0.375 becomes 37, because the int cast drops the
            // fraction.
            startBrightness = clamp((int) (brightness * 100));
            brightnessDialog = show(parent);
            setText(brightnessDialog, "亮度 " + startBrightness + "%");
        }
    }

    public int updateBrightnessDialog(int changePercent) {
        int brightness = clamp(startBrightness - changePercent);
        if (brightnessDialog != null) {
            setText(brightnessDialog, "亮度 " + brightness + "%");
        }
        return brightness;
    }

    public void dismissBrightnessDialog() {
        brightnessDialog = dismiss(brightnessDialog);
    }

    public void showSeekDialog(View parent, int position) {
        if (seekDialog == null) {
            // The target starts at the given position, so dismissing before any update seeks to
            // where playback already was.
            seekTarget = position;
            seekDialog = show(parent);
        }
    }

    /**
     * @param seekOffset the drag as a time offset from position, in ms
     */
    public void updateSeekDialog(long duration, long position, long seekOffset) {
        // For example, with duration 60000 and position 30000, an offset of -45000 gives 0 and an
        // offset of +40000 gives 60000.
        seekTarget = (int) Math.max(0, Math.min(duration, position + seekOffset));
        if (seekDialog != null) {
            setText(seekDialog, time(seekTarget) + " / " + time(duration));
        }
    }

    /**
     * @return the position to seek to, or -1 when no seek box was open
     */
    public int dismissSeekDialog() {
        // -1 also comes back on a second dismiss, since the first call clears the box.
        if (seekDialog == null) {
            return -1;
        }
        seekDialog = dismiss(seekDialog);
        return seekTarget;
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
    }

    private static String time(long ms) {
        long seconds = ms / 1000;
        // Minutes are not wrapped into hours, so 3725000 ms shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
