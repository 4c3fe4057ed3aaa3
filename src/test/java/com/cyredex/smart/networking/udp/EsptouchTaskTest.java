/*
 * Runs EsptouchTask against a UDP socket on loopback that stands in for the device. The port is
 * passed through a system property, so it must be cleared after each test. executeForResults
 * blocks, so it runs on another thread while the test decodes one round of packet lengths back
 * into a message. After checking the message layout, the test sends a device reply to LISTEN_PORT
 * and checks how it is parsed.
 */
package com.cyredex.smart.networking.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.smart.networking.udp.util.ByteUtil;
import com.cyredex.smart.networking.udp.util.EspNetUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsptouchTaskTest {

    @After
    public void tearDown() {
        // Clearing the property keeps this port from carrying over into later tests.
        System.clearProperty(EsptouchTask.PORT_PROPERTY);
    }

    /** 收一轮包长：等到同步包，再收到下一个同步包为止，把半字节拼回信息 */
    private static byte[] receiveMessage(DatagramSocket device) throws Exception {
        byte[] buffer = new byte[2048];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        do {
            device.receive(packet);
        } while (packet.getLength() != EsptouchTask.SYNC_LENGTH + EsptouchTask.SYNC_COUNT - 1);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int high = -1;
        for (int seq = 0; ; seq++) {
            device.receive(packet);
            int length = packet.getLength() - EsptouchTask.DATUM_BASE;
            // A length at or above the sync range means the next sync group has begun, which ends
            // the round.
            if (length >= EsptouchTask.SYNC_LENGTH - EsptouchTask.DATUM_BASE) break;
            // The bits above the low four carry the sequence number modulo 64, and the low four
            // bits carry a nibble. For example, sequence 5 with nibble 0xa arrives as DATUM_BASE +
            // 0x5a.
            assertEquals(seq & 0x3f, length >> 4);
            // Nibbles come high first, so every second packet completes one message byte.
            if (high < 0) {
                high = length & 0x0f;
            } else {
                message.write(high << 4 | (length & 0x0f));
                high = -1;
            }
        }
        return message.toByteArray();
    }

    @Test
    public void sendsWifiToLoopbackAndReportsTheDeviceReply() throws Exception {
        DatagramSocket device = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // A ten-second timeout turns a missing packet into a failure instead of a hang.
        device.setSoTimeout(10000);
        System.setProperty(EsptouchTask.PORT_PROPERTY, String.valueOf(device.getLocalPort()));
        byte[] ssid = ByteUtil.getBytesByString("家里的WiFi");
        byte[] pwd = ByteUtil.getBytesByString("secret-88");
        EsptouchTask task = new EsptouchTask(ssid, EspNetUtil.parseBssid2bytes("a4:5e:60:0b:1c:ff"), pwd,
                RuntimeEnvironment.getApplication());
        // Asking for one result lets the task end after the first valid reply.
        CompletableFuture<List<IEsptouchResult>> run = CompletableFuture.supplyAsync(() -> task.executeForResults(1));

        byte[] message = receiveMessage(device);
        assertEquals(message.length, message[0]);
        assertEquals(pwd.length, message[1]);
        assertEquals(ssid.length, message[2]);
        int sum = 0;
        for (int i = 0; i < message.length; i++) if (i != 3) sum += message[i] & 0xff;
        // The checksum at index 3 is the sum of every other byte, truncated to a byte and compared
        // signed.
        assertEquals((byte) sum, message[3]);
        // Bytes 8 through 13 hold the BSSID. The password follows from index 14, and the SSID
        // fills the rest of the message.
        assertArrayEquals(new byte[]{(byte) 0xa4, 0x5e, 0x60, 0x0b, 0x1c, (byte) 0xff}, Arrays.copyOfRange(message, 8, 14));
        assertArrayEquals(pwd, Arrays.copyOfRange(message, 14, 14 + pwd.length));
        assertArrayEquals(ssid, Arrays.copyOfRange(message, 14 + pwd.length, message.length));

        // The first byte is the combined SSID and password length. Then come the six BSSID bytes,
        // and the last four are the IPv4 address 10.0.0.7.
        byte[] reply = {(byte) (ssid.length + pwd.length), 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 10, 0, 0, 7};
        device.send(new DatagramPacket(reply, reply.length, InetAddress.getLoopbackAddress(), EsptouchTask.LISTEN_PORT));
        IEsptouchResult result = run.get().get(0);
        device.close();
        assertTrue(result.isSuc());
        assertEquals("112233445566", result.getBssid());
        assertEquals("10.0.0.7", result.getInetAddress().getHostAddress());
    }
}
