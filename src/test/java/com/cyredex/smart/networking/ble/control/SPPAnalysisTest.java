/*
 * Checks that the frame checksum covers every byte from index 2 onward. Also checks that a data
 * ack whose checksum no longer matches still reaches the bind listener, reported as false rather
 * than dropped.
 */
package com.cyredex.smart.networking.ble.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPPAnalysisTest {

    @Test
    public void checksumCoversBytesFromIndexTwo() {
        byte[] frame = SPPDispatcher.getInstance().SPP_SET_NETWORK_MODE("ab".getBytes(), "12345678".getBytes());
        assertTrue(SPPAnalysis.checksum(frame));
        // Byte 4 lies inside the summed range, so a single increment shifts the sum by one and
        // breaks the match.
        frame[4]++;
        assertFalse(SPPAnalysis.checksum(frame));
    }

    @Test
    public void corruptedDataAckCountsAsFailure() {
        final List<Boolean> acks = new ArrayList<>();
        SPPAnalysisInterface.getInstance().setOnBindCommandListener(new OnBindCommandListener() {
            @Override
            public void onGetNetworkMode(boolean r) {
            }

            @Override
            public void onGetNetworkData(boolean r) {
                acks.add(r);
            }

            @Override
            public void onGetNetworkConnect(boolean r) {
            }
        });
        byte[] ack = BindCommandManagerTest.reply(CommandConfig.SPP_GET_NETWORK_DATA, 1);
        // reply(..., 1) stored a checksum of 1. Setting byte 7 to 5 makes the sum 6, so the two
        // disagree.
        ack[7] = 5;                                     // 校验和不再相符
        SPPAnalysisInterface.getInstance().action(ack, null, null);
        // The listener is still called exactly once, with false.
        assertEquals(1, acks.size());
        assertFalse(acks.get(0));
    }
}
