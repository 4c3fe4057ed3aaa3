/*
 * Shows or hides the soft keyboard and tells whether a touch falls outside the focused text field,
 * which callers can use to hide the keyboard on an outside tap.
 */
package com.cyredex.smart.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputUtils {

    public static void showKeyboard(EditText editText) {
        // Focusability is forced on because requestFocus does nothing on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may ignore, for example when a
            // hardware keyboard is attached.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        // Only the view's window token is used, so any view attached to the same window will do.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 焦点在输入框上且按下的位置在输入框之外时返回 true
     */
    public static boolean isShouldHideKeyboard(View focus, MotionEvent event) {
        if (!(focus instanceof EditText)) {
            // Focus on anything other than an EditText, null included, never asks for the keyboard
            // to be hidden.
            return false;
        }
        Rect rect = new Rect();
        // Global visible bounds are in screen coordinates, like getRawX and getRawY, so the test
        // holds inside scrolled or nested layouts.
        focus.getGlobalVisibleRect(rect);
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
