package com.blankj.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxBusTest {

    @Test
    public void deliversByEventClassOnTheMainThreadUntilUnregistered() throws Exception {
        Object subscriber = new Object();
        List<String> got = new ArrayList<>();
        RxBus.getDefault().subscribe(subscriber, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                got.add(s + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        Thread poster = new Thread(() -> {
            RxBus.getDefault().post(1);
            RxBus.getDefault().post("a");
        });
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("atrue", got.get(0));

        RxBus.getDefault().unregister(subscriber);
        RxBus.getDefault().post("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
