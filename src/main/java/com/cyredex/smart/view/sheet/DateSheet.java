/*
 * Shows a bottom sheet with a date wheel and a 24-hour time wheel, and reports the chosen moment
 * to a caller-supplied listener as epoch milliseconds. The constructor inflates the layout, wires
 * the cancel and complete buttons to the two listener fields, and resizes the framework's internal
 * day, month, year, hour, minute and AM/PM wheels. The button handlers read the pickers only when
 * clicked, so listeners may be set at any time before the user taps. Neither button dismisses the
 * sheet by itself; the listeners must do that.
 */
package com.cyredex.smart.view.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyredex.smart.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSheet extends BottomSheetDialog {

    /**
     * Shared pattern at minute precision, which matches what the pickers can express since they
     * offer no seconds.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    //---------------------------------------------------------内部自用-----------------------------------------------------------------------
    private OnDateSheetCloseListener onDateSheetCloseListener = null;
    /**
     * Both listeners may stay null, in which case the matching button click does nothing at all.
     */
    private OnDateSheetCompleteListener onDateSheetCompleteListener = null;

    private DatePicker datePicker = null;
    private TimePicker timePicker = null;

    public interface OnDateSheetCloseListener {
        void OnClickSheetClose();
    }

    public interface OnDateSheetCompleteListener {
        void OnClickSheetComplete(long date);
    }

    public void setOnDateSheetCloseListener(OnDateSheetCloseListener onDateSheetCloseListener) {
        this.onDateSheetCloseListener = onDateSheetCloseListener;
    }

    public void setOnDateSheetCompleteListener(OnDateSheetCompleteListener onDateSheetCompleteListener) {
        this.onDateSheetCompleteListener = onDateSheetCompleteListener;
    }

    @SuppressWarnings("ConstantConditions")
    public DateSheet(@NonNull Context context) {
        super(context);
        final int width_for_date_wheel = context.getResources().getDimensionPixelSize(R.dimen.width_for_date_wheel);
        // 最外层的layout
        final View view = View.inflate(getContext(), R.layout.sheet_bottom_select_date, null);

        //取消按钮
        TextView tvCancel = view.findViewById(R.id.sheet_bottom_select_date_tv_close);
        // Only forwards the tap; the sheet stays open unless the listener dismisses it.
        tvCancel.setOnClickListener(v -> {
            if (onDateSheetCloseListener != null) {
                onDateSheetCloseListener.OnClickSheetClose();
            }
        });

        // 完成按钮
        TextView tvComplete = view.findViewById(R.id.sheet_bottom_select_date_tv_complete);
        tvComplete.setOnClickListener(v -> {
            if (onDateSheetCompleteListener != null) {
                // Stays 0 if either picker was not found in the layout, so the listener then
                // receives 0 rather than a real time.
                long timeMillion = 0;
                if (datePicker != null && timePicker != null) {
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDayOfMonth();
                    // Reads the hour in the 0 to 23 range because of setIs24HourView below.
                    int hour = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    // The legacy Date constructor takes years since 1900 and a zero-based month,
                    // which DatePicker already reports, and interprets the fields in the device's
                    // default time zone; seconds and milliseconds come out as zero.
                    Date date = new Date((year - 1900), month, day, hour, minute);
                    timeMillion = date.getTime();
                }
                onDateSheetCompleteListener.OnClickSheetComplete(timeMillion);
            }

        });

        // 日期
        datePicker = view.findViewById(R.id.sheet_bottom_select_date_date_picker);
        // Looks up the framework's own internal wheel ids by name; getIdentifier returns 0 when a
        // platform build lacks them, which the check below guards against.
        int dayIdentifier = Resources.getSystem().getIdentifier("day", "id", "android");
        int monthIdentifier = Resources.getSystem().getIdentifier("month", "id", "android");
        int yearIdentifier = Resources.getSystem().getIdentifier("year", "id", "android");
        // All three ids must resolve before any date wheel is resized, so either all three are
        // resized or none are.
        if (dayIdentifier != 0 && monthIdentifier != 0 && yearIdentifier != 0) {
            View dayViews = datePicker.findViewById(dayIdentifier);
            if (dayViews != null) {
                // Day and month get one unit of width with a start gap of one sixth of it, e.g. a
                // 60 px dimension gives 60 px wide wheels with 10 px before each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(width_for_date_wheel / 6);
                params.setMarginEnd(0);
                dayViews.setLayoutParams(params);
            }
            View monthViews = datePicker.findViewById(monthIdentifier);
            if (monthViews != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(width_for_date_wheel / 6);
                params.setMarginEnd(0);
                monthViews.setLayoutParams(params);
            }
            View yearViews = datePicker.findViewById(yearIdentifier);
            if (yearViews != null) {
                // The year wheel gets twice the unit width and no start gap, e.g. 120 px for a 60
                // px dimension, to fit four digits.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(0);
                params.setMarginEnd(0);
                yearViews.setLayoutParams(params);
            }
        }

        // 时间
        timePicker = view.findViewById(R.id.sheet_bottom_select_date_time_picker);
        // The layout must place the time picker directly in a ConstraintLayout, or this cast
        // throws when the sheet is built.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) timePicker.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);

        timePicker.setIs24HourView(true);


        int amPIdentifier = Resources.getSystem().getIdentifier("amPm", "id", "android");
        // Each time wheel is checked and resized on its own, so a missing one does not stop the
        // others from being sized.
        if (amPIdentifier > 0) {
            NumberPicker amPViews = timePicker.findViewById(amPIdentifier);
            if (amPViews != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(0);
                params.setMarginEnd(0);
                amPViews.setLayoutParams(params);
            }
        }


        int hourIdentifier = Resources.getSystem().getIdentifier("hour", "id", "android");
        if (hourIdentifier > 0) {
            NumberPicker hourViews = timePicker.findViewById(hourIdentifier);
            if (hourViews != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(0);
                params.setMarginEnd(0);
                hourViews.setLayoutParams(params);
            }
        }

        int minuteIdentifier = Resources.getSystem().getIdentifier("minute", "id", "android");
        if (minuteIdentifier > 0) {
            NumberPicker minViews = timePicker.findViewById(minuteIdentifier);
            if (minViews != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width_for_date_wheel, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                params.setMarginStart(0);
                params.setMarginEnd(0);
                minViews.setLayoutParams(params);
            }
        }

        // The content is set only after all wheels are sized, so the first layout pass already
        // uses the new widths.
        setContentView(view);

        // The Material bottom sheet wraps the content in its own container; making that
        // transparent lets the inflated layout's background and corners show. This lookup needs
        // setContentView to have run first.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

}
