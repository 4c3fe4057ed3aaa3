/*
 * Reformats the text after every change: a TextWatcher extracts up to 11 digits, rebuilds them
 * with a space after the third and seventh, writes the result back when it differs, and puts the
 * cursor after the same number of digits. getPhoneText uses the same extraction, so it never
 * returns spaces, other characters or more than 11 digits.
 */
package com.cyredex.smart.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field that shows the number grouped 3-4-4 ("138 0000 0000", at most 11 digits)
 * while getPhoneText() gives the digits alone.
 */
public class ZpPhoneEditText extends AppCompatEditText {
    private static final int MAX_DIGITS = 11;
    /**
     * Set while the watcher writes its own replacement, so the afterTextChanged call that the
     * replacement causes returns at once instead of formatting again.
     */
    private boolean formatting;

    public ZpPhoneEditText(Context context) {
        this(context, null);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    // 光标保持在同样数量的数字之后
                    int digitsBeforeCursor = digits(s.subSequence(0, Math.max(0, getSelectionEnd())).toString()).length();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    // For typed "1380" the result is "138 0", and the cursor goes to index 5,
                    // behind the fourth digit rather than in front of the space.
                    setSelection(cursorAfterDigits(formatted, digitsBeforeCursor));
                }
            }
        });
    }

    /**
     * 去掉空格后的手机号
     */
    public String getPhoneText() {
        return digits(String.valueOf(getText()));
    }

    private static String digits(String text) {
        StringBuilder sb = new StringBuilder();
        // Stops at 11 digits, so extra typed or pasted digits are dropped, e.g. 12 digits keep
        // only the first 11.
        for (int i = 0; i < text.length() && sb.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String format(String text) {
        String digits = digits(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private static int cursorAfterDigits(String formatted, int digitCount) {
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            // The check comes before the character is counted, so for a digit count of 3 in "138
            // 0" it returns 3, just before the space.
            if (seen == digitCount) {
                return i;
            }
            if (formatted.charAt(i) != ' ') {
                seen++;
            }
        }
        return formatted.length();
    }
}
