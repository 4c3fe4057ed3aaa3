/*
 * Checks the device-type chooser: choosing one speaker model starts the network setup wizard with
 * that model's flag, and a bind-success event on RxBus finishes the chooser. The test runs under a
 * plain Application, so it initialises RxRetrofitApp itself before building the activity.
 */
package com.cyredex.smart.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.rxbus.RxBus;
import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.smart.R;
import com.cyredex.smart.event.RxMessageEvent;
import com.cyredex.smart.module.esp.EsptounchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Because the application is a bare Application, nothing from the app's own Application class
 * runs; anything the screen needs has to be set up in the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDeviceSelectActivityTest {

    @Test
    public void speakerModelStartsTheWizardAndABindClosesTheChooser() {
        // Called before the activity is built, since the app's own application class does not run
        // under this configuration.
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        MainDeviceSelectActivity activity = Robolectric.buildActivity(MainDeviceSelectActivity.class).setup().get();

        activity.findViewById(R.id.ll_no_screen_2_layout).performClick();
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(EsptounchActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard receives the flag under "from_Index_device_select_flag". It must equal
        // NO_SCREEN_FROM_FLAG_2; the default of 0 would fail the check.
        assertEquals(MainDeviceSelectActivity.NO_SCREEN_FROM_FLAG_2, wizard.getIntExtra("from_Index_device_select_flag", 0));

        // Posts the same event a successful bind broadcasts. The chooser must react to it by
        // finishing.
        RxBus.getDefault().post(new RxMessageEvent("device_setting_bind_success"));
        // Runs any work the subscriber posted to the main looper before checking whether the
        // activity is finishing.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
