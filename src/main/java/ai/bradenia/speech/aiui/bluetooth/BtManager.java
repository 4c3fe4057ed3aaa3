/*
 * Keeps one process-wide switch for Bluetooth SCO. initialization stores the AudioManager, openSco
 * routes the mic through a connected headset, closeSco turns it off again, and release closes SCO
 * and drops the manager.
 */
package ai.bradenia.speech.aiui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/**
 * 连着蓝牙耳机时，语音识别期间打开 SCO，用耳机的麦克风收音。
 */
public class BtManager {

    private static BtManager instance;

    private AudioManager mAudioManager;
    /**
     * Tracks only what this class turned on, so closeSco never stops SCO it did not start.
     */
    private boolean mScoOn;

    public static BtManager getInstance() {
        // Created lazily on the first call and shared afterwards.
        if (instance == null) {
            synchronized (BtManager.class) {
                if (instance == null) {
                    instance = new BtManager();
                }
            }
        }
        return instance;
    }

    public void initialization(Context context) {
        // The application context is used, so the singleton never holds a reference to an
        // activity.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 只在有已连接的蓝牙耳机且 SCO 未打开时打开
     */
    public void openSco() {
        if (mAudioManager == null || mScoOn || !isHeadsetConnected()) {
            return;
        }
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        mScoOn = true;
    }

    public void closeSco() {
        if (mAudioManager == null || !mScoOn) {
            return;
        }
        mAudioManager.setBluetoothScoOn(false);
        mAudioManager.stopBluetoothSco();
        mScoOn = false;
    }

    public void release() {
        closeSco();
        mAudioManager = null;
    }

    /**
     * Needs Bluetooth switched on and the headset profile connected; a device without an adapter
     * counts as not connected.
     */
    private boolean isHeadsetConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }
}
