/*
 * Drives BindCommandManager's Wi-Fi binding exchange with a fake BleManager that records every
 * frame it is asked to send. The test plays the device side by passing reply frames to the
 * SPPAnalysisInterface singleton. Each reply is followed by a short main-looper idle so the
 * manager can queue the next frame. At the end it checks that the data frames reassemble the SSID
 * and password, and that a connect reply reaches the success listener.
 */
package com.cyredex.smart.networking.ble.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyredex.smart.networking.ble.OnSmartBleListener;
import com.cyredex.smart.networking.ble.manager.BleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindCommandManagerTest {

    /** 设备的应答帧：20 字节，[1] 为从 [2] 起的累加和 */
    static byte[] reply(byte cmd, int result) {
        // The checksum at index 1 is the byte-wrapped sum of bytes 2 through 19. For example,
        // reply(cmd, 1) leaves only frame[3] = 1 among those bytes, so frame[1] becomes 1. Index 1
        // itself is not part of the sum.
        byte[] frame = new byte[20];
        frame[0] = cmd;
        frame[3] = (byte) result;
        for (int i = 2; i < frame.length; i++) frame[1] += frame[i];
        return frame;
    }

    @Test
    public void sendsWifiInFramesOneByOneAndReportsConnect() {
        final List<byte[]> sent = new ArrayList<>();
        BleManager device = new BleManager() {
            @Override
            public int getConnectionState() {
                // 2 is the value of BluetoothProfile.STATE_CONNECTED.
                return 2;
            }

            @Override
            public boolean sendValue(byte[] data) {
                // Frames are kept in send order, and every send reports success. sent.get(0) is
                // therefore the mode frame.
                sent.add(data);
                return true;
            }
        };
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] success = new boolean[1];
        BindCommandManager.getInstance().setOnSmartBleListener(new OnSmartBleListener() {
            @Override
            public void onSmartBleSuccess() {
                success[0] = true;
            }

            @Override
            public void onSmartBleFail() {
            }
        });
        byte[] ssid = "HomeWiFi-2.4G".getBytes();
        byte[] pwd = "pass-word-1234".getBytes();
        SPPAnalysisInterface device2app = SPPAnalysisInterface.getInstance();

        BindCommandManager.getInstance().sendBindCommand(new Handler(Looper.getMainLooper()), device, ssid, pwd);
        // Two seconds of looper time lets the delayed mode frame go out.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        byte[] mode = sent.get(0);
        assertEquals(CommandConfig.SPP_SET_NETWORK_MODE, mode[0]);
        assertEquals(13, mode[2]);
        assertEquals(14, mode[3]);
        // The 13-byte SSID plus the 14-byte password make 27 bytes. At 17 bytes a packet that is 2
        // packets, so the mode frame announces 2.
        assertEquals(2, mode[4]);                       // 27 字节，每包 17 字节
        assertTrue(SPPAnalysis.checksum(mode));

        // Acks the mode frame with result 0. Each of the two data acks below carries 1 and leads
        // to the next packet. After the second packet none remain, so exactly 3 frames are sent.
        device2app.action(reply(CommandConfig.SPP_GET_NETWORK_MODE, 0), null, null);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        device2app.action(reply(CommandConfig.SPP_GET_NETWORK_DATA, 1), null, null);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        device2app.action(reply(CommandConfig.SPP_GET_NETWORK_DATA, 1), null, null);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);

        assertEquals(3, sent.size());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (int i = 1; i < 3; i++) {
            byte[] data = sent.get(i);
            assertEquals(CommandConfig.SPP_SET_NETWORK_DATA, data[0]);
            // Byte 2 holds the packet index, 0 for the first packet and 1 for the second.
            assertEquals(i - 1, data[2]);
            assertTrue(SPPAnalysis.checksum(data));
            // The first packet carries 17 bytes and the second the remaining 10, which adds up to
            // 27.
            content.write(data, 3, i == 1 ? 17 : 10);
        }
        assertArrayEquals("HomeWiFi-2.4Gpass-word-1234".getBytes(), content.toByteArray());

        // No looper idle is needed here, because the connect reply reaches the listener within the
        // action call.
        device2app.action(reply(CommandConfig.SPP_GET_NETWORK_CONNECT, 1), null, null);
        assertTrue(success[0]);
    }
}
