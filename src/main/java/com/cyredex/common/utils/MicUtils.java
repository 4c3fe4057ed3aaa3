/*
 * Probes the microphone by opening a 16 kHz mono 16-bit AudioRecord and starting and stopping it.
 * It reports false if the recorder does not initialise, is not stopped beforehand, or does not
 * enter the recording state.
 */
package com.cyredex.common.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicUtils {

    /**
     * 检测麦克风是否可用
     */
    public static boolean validateMicAvailability() {
        Boolean available = true;
        AudioRecord recorder =null;
        try {
            // The last argument, 44100, is the buffer size in bytes, not a sample rate.
            recorder =  new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 44100);

            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;

            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            if (recorder != null) {
                recorder.release();
            }
        }
        return available;
    }
}
