/*
 * Robolectric test of Bluetooth LE Wi-Fi provisioning through BleModel. The shadowed adapter holds
 * two remote devices, and only the one named CommandConfig.deviceTAG carries the speaker's GATT
 * service. BleModel's scan starts on a worker thread, so the test waits for the scan callback and
 * then feeds it results by hand. After that it simulates the connection and advances the main
 * looper: first for service discovery and enabling notifications, then two seconds for the mode
 * frame. Finally it answers the mode frame through the notify characteristic. Each assertion reads
 * the latest written bytes, so the steps must run in this order.
 */
package com.cyredex.smart.networking.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cyredex.smart.networking.ble.control.CommandConfig;
import com.cyredex.smart.networking.ble.control.SPPAnalysis;
import com.cyredex.smart.networking.ble.control.SPPDispatcher;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BleModelTest {

    /**
     * This is the standard Client Characteristic Configuration descriptor, the one written to turn
     * notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 等待配网的音箱：名字 BLUFI_DEVICE，服务 FFFF 下一个通知特征码、一个写特征码 */
    private static BluetoothGattService speakerService() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(CommandConfig.UUID_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(CommandConfig.UUID_CHARACTERISTIC_NOTIFI),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // Without this descriptor on the notify characteristic, turning notifications on would
        // have nothing to write to.
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(CommandConfig.UUID_CHARACTERISTIC_SEND),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    @Test
    public void findsTheSpeakerConnectsAndWritesTheWifiModeFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LE support, scan and connect permissions, and an enabled adapter are all set before
        // BleModel is initialised, so it starts from a usable adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice other = adapter.getRemoteDevice("02:00:00:00:00:01");
        shadowOf(other).setName("Headset");
        BluetoothDevice speaker = adapter.getRemoteDevice("02:00:00:00:20:02");
        shadowOf(speaker).setName(CommandConfig.deviceTAG);
        // The service is added to every GATT the speaker opens, so service discovery finds the
        // notify and write characteristics.
        shadowOf(speaker).setGattConnectionInterceptor(gatt -> shadowOf(gatt).addDiscoverableService(speakerService()));

        BleModel ble = new BleModel();
        ble.initialization(app);
        byte[] ssid = "HomeWiFi".getBytes();
        byte[] pwd = "pw123456".getBytes();
        ble.reConnectDevice(ssid, pwd);
        // This wait only ends once BleModel has registered its scan callback.
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        SignedInBackend.waitUntil(() -> !scanner.getScanCallbacks().isEmpty());     // 扫描在工作线程上开始
        // A minimal valid advertising record. Both devices share it, so only the device name tells
        // them apart.
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{2, 0x01, 0x06});
        ScanCallback scan = scanner.getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(other, record, -40, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(speaker, record, -50, 0));
        // The headset is reported first and at a stronger signal, yet no GATT is opened for it.
        // Only the name decides which device to connect.
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(speaker).getBluetoothGatts().get(0);

        // Reporting the connection is what starts discovery. The looper idles below then let the
        // queued steps run.
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        ShadowLooper.idleMainLooper();                          // 发现服务、打开通知
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);      // 2 秒后发模式帧
        byte[] mode = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(SPPDispatcher.getInstance().SPP_SET_NETWORK_MODE(ssid, pwd), mode);

        // 音箱经通知特征码应答模式帧，应用接着写第一包数据
        BluetoothGattCharacteristic notify = gatt.getService(UUID.fromString(CommandConfig.UUID_SERVICE))
                .getCharacteristic(UUID.fromString(CommandConfig.UUID_CHARACTERISTIC_NOTIFI));
        // Only the command byte is set and every byte from index 2 is zero. The sum is therefore
        // 0, which matches the 0 already at index 1, so the ack passes the checksum.
        byte[] ack = new byte[20];
        ack[0] = CommandConfig.SPP_GET_NETWORK_MODE;
        notify.setValue(ack);
        // The change callback is invoked directly, as a device notification would deliver it.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        byte[] data = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals(CommandConfig.SPP_SET_NETWORK_DATA, data[0]);
        assertTrue(SPPAnalysis.checksum(data));
        // The 8-byte SSID and 8-byte password fit in one packet. They sit back to back from index
        // 3 through 18.
        assertArrayEquals("HomeWiFipw123456".getBytes(), Arrays.copyOfRange(data, 3, 19));
    }
}
