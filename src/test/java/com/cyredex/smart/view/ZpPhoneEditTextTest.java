/*
 * Checks that ZpPhoneEditText rewrites whatever text is set into 3-4-4 digit groups separated by
 * spaces, while getPhoneText returns the digits alone. A plain Application is configured so the
 * view can be built without the app's own start-up.
 */
package com.cyredex.smart.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZpPhoneEditTextTest {

    @Test
    public void groupsDigitsThreeFourFourAndGivesTheRawNumberBack() {
        ZpPhoneEditText editText = new ZpPhoneEditText(RuntimeEnvironment.getApplication());

        editText.setText("1380");
        // Four digits already pass the first group boundary, so a space goes after the third
        // digit: "1380" becomes "138 0".
        assertEquals("138 0", editText.getText().toString());

        editText.setText("13800001111");
        assertEquals("138 0000 1111", editText.getText().toString());
        assertEquals("13800001111", editText.getPhoneText());

        // typed spaces, extra digits and other characters don't break the grouping
        editText.setText("138-0000 11112");
        // The dash and inner space are dropped and the twelfth digit is cut off, which leaves the
        // first eleven digits 13800001111.
        assertEquals("138 0000 1111", editText.getText().toString());
        assertEquals("13800001111", editText.getPhoneText());
    }
}
