/*
 * Fills in the child's birthday and sex on FillUserInfoActivity against a signed-in backend. It
 * checks that the sex is saved locally, that both values are sent to the server and that the
 * screen finishes. The birthday is picked in a bottom sheet dialog. The expected timestamp is
 * built separately with Calendar so it can be compared with what the server returns. The plain
 * Application config keeps the app's own application class out of the test.
 */
package com.cyredex.smart.ui;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FillUserInfoActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void birthdayPickedInTheSheetAndSexReachTheServerAndCloseTheScreen() throws Exception {
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();

        // Clicking the birthday field opens the sheet; getLatestDialog returns the dialog shown
        // most recently.
        activity.findViewById(R.id.fragment_baby_into_guid_view_baby_birthday).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        DatePicker date = sheet.findViewById(R.id.sheet_bottom_select_date_date_picker);
        TimePicker time = sheet.findViewById(R.id.sheet_bottom_select_date_time_picker);
        // Calendar months count from zero, so MARCH is the constant 2, not 3.
        date.updateDate(2019, Calendar.MARCH, 5);
        time.setHour(14);
        time.setMinute(30);
        sheet.findViewById(R.id.sheet_bottom_select_date_tv_complete).performClick();
        waitUntil(() -> !sheet.isShowing());
        // clear() zeroes every field, seconds and milliseconds included. The expected value
        // therefore holds only the picked date, hour and minute in the default time zone, and the
        // server's value must match it to the millisecond.
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(2019, Calendar.MARCH, 5, 14, 30);

        RadioGroup sex = activity.findViewById(R.id.fragment_baby_into_radio_group_sex);
        sex.check(R.id.fragment_baby_into_radio_btn_male);
        activity.findViewById(R.id.fragment_baby_into_btn_save).performClick();
        // The save is awaited through isFinishing, because the screen is expected to finish once
        // the save completes.
        waitUntil(activity::isFinishing);

        assertEquals(User.Sex.MALE, SpExUtils.getBabySex());
        // The child's info is read back from the server on this thread; the trampoline keeps any
        // main-thread step from waiting on the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            User child = SmartApiHelper.getBindChildInfo().blockingFirst().getData();
            assertEquals(User.Sex.MALE, child.getSex());
            assertEquals(birthday.getTimeInMillis(), child.getBirthday());
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
