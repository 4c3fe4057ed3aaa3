/*
 * Checks that an Alipay payment started from a bare activity ends with exactly one cancel callback
 * and no success. Each callback appends its name to a list, and the test polls the main looper
 * until something is recorded or about five seconds pass.
 */
package com.cyredex.smart.module.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayTest {

    @Test
    public void payEndsCancelledAndNeverPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The order string gives the trade number, amount and subject in the key=value&key=value
        // form the constructor receives.
        new Alipay(activity, "out_trade_no=7&total_amount=30&subject=VIP", new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onDealing() {
                results.add("dealing");
            }

            @Override
            public void onError(int error_code) {
                // The error code is kept in the text, so an unexpected error shows up in the final
                // assertion.
                results.add("error " + error_code);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        }).doPay();

        // Up to 500 rounds of 10 ms each, about five seconds in all, drain the main looper so
        // callbacks posted there can run. The loop stops as soon as any result arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Compared as the list's text, so an extra or different callback fails the test too.
        assertEquals("[cancel]", results.toString());
    }
}
