package com.cyredex.smart.ui;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.RadioGroup;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.user.User;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FillUserInfoActivityTest {

    private static final long BIRTHDAY = 1546300800000L;

    private final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savedBabyInfoReachesTheServerAndClosesTheScreen() throws Exception {
        SpExUtils.setBabyBirthday(BIRTHDAY);
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();

        RadioGroup sex = activity.findViewById(R.id.fragment_baby_into_radio_group_sex);
        sex.check(R.id.fragment_baby_into_radio_btn_male);
        activity.findViewById(R.id.fragment_baby_into_btn_save).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(User.Sex.MALE, SpExUtils.getBabySex());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            User child = SmartApiHelper.getBindChildInfo().blockingFirst().getData();
            assertEquals(User.Sex.MALE, child.getSex());
            assertEquals(BIRTHDAY, child.getBirthday());
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
