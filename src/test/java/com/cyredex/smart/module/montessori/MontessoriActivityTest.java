/*
 * Checks that the Montessori screen's age ruler marks the baby's current year of life. The test
 * stores a birthday 30 months in the past, opens the screen and requires that only segment 2 of
 * the seven is selected.
 */
package com.cyredex.smart.module.montessori;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MontessoriActivityTest {

    @Test
    public void ruleMarksTheBabysYear() {
        // RxRetrofitApp is initialised by hand because this test runs under a plain Application.
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        // two and a half years old: the third year of life, segment 2
        Calendar birthday = Calendar.getInstance();
        // Thirty months is two and a half years, which is past the second birthday. The zero-based
        // segments count years of life, so this age falls in segment 2.
        birthday.add(Calendar.MONTH, -30);
        SpExUtils.setBabyBirthday(birthday.getTimeInMillis());

        MontessoriActivity activity = Robolectric.buildActivity(MontessoriActivity.class).setup().get();

        int[] segments = {R.id.view_montessori_rule_0, R.id.view_montessori_rule_1, R.id.view_montessori_rule_2,
                R.id.view_montessori_rule_3, R.id.view_montessori_rule_4, R.id.view_montessori_rule_5,
                R.id.view_montessori_rule_6};
        for (int i = 0; i < segments.length; i++) {
            // For each of the seven segments, selected must be true only at index 2; the message
            // names the segment that fails.
            assertEquals("segment " + i, i == 2, activity.findViewById(segments[i]).isSelected());
        }
    }
}
