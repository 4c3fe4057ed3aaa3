/*
 * Sends a connectivity broadcast while no network is active and checks that NetReceiver posts
 * exactly one NetEvent on RxBus, with isConnect false. The list records every event's flag, so a
 * duplicate or a true event makes the equality fail. The subscription is removed in finally so
 * that it cannot reach later tests.
 */
package com.cyredex.smart.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.rxbus.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Losing the network reaches the app's subscribers as a NetEvent that says "not connected".
 */
@RunWith(RobolectricTestRunner.class)
public class NetReceiverTest {

    @Test
    public void losingTheNetworkPostsADisconnectedEvent() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> events = new ArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetReceiver.NetEvent>() {
            @Override
            public void onEvent(NetReceiver.NetEvent event) {
                events.add(event.isConnect());
            }
        });
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network info, anything that reads ConnectivityManager sees the device
            // as disconnected.
            shadowOf(cm).setActiveNetworkInfo(null);

            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The broadcast and the bus callback are delivered through the main looper, so it is
            // idled before the events are checked.
            ShadowLooper.idleMainLooper();

            assertEquals(List.of(false), events);
        } finally {
            RxBus.getDefault().unregister(this);
        }
    }
}
