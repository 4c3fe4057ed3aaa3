/* Stand-in for the LameMp3 library's Mp3Recorder (not served by any registry). There is no MP3 or
   AAC encoder here: the recorder reads the microphone through the platform AudioRecord (with the
   source, rate, channels and format set) and writes the PCM as it comes into a WAV file
   <dir>/<name>.wav; the stream callback gets those PCM chunks. The bit-rate, output-channel and
   mode settings belong to the missing encoders and are only kept. */
package com.jiangdg.lametomp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp3Recorder {

    private static final String TAG = "Mp3Recorder";
    private static final Mp3Recorder INSTANCE = new Mp3Recorder();

    public interface OnStreamResultListener {
        void onEncodeResult(byte[] data, int offset, int length, long timestamp);

        void recordingStart();

        void recordingCompleted();
    }

    private int audioSource;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int lameBitRate;
    private int lameOutChannel;
    private int mediaCodecBitRate;
    private int mediaCodecSampleRate;
    private int mode;

    private volatile boolean recording;
    private volatile boolean cancelled;
    private Thread thread;
    private File voiceFile;

    public static Mp3Recorder getInstance() {
        return INSTANCE;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setAudioSampleRare(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setAudioChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setLameBitRate(int lameBitRate) {
        this.lameBitRate = lameBitRate;
    }

    public void setLameOutChannel(int lameOutChannel) {
        this.lameOutChannel = lameOutChannel;
    }

    public void setMediaCodecBitRate(int mediaCodecBitRate) {
        this.mediaCodecBitRate = mediaCodecBitRate;
    }

    public void setMediaCodecSampleRate(int mediaCodecSampleRate) {
        this.mediaCodecSampleRate = mediaCodecSampleRate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void start(String dir, String name, OnStreamResultListener listener) {
        stopThread();
        File folder = new File(dir);
        folder.mkdirs();
        // The output is a WAV file, so getVoiceFileName and getVoiceFilePath return names ending
        // in .wav rather than the encoded MP3 the library writes.
        File file = new File(folder, name + ".wav");
        voiceFile = file;
        recording = true;
        cancelled = false;
        thread = new Thread(() -> record(file, listener), "Mp3Recorder");
        thread.start();
    }

    private void record(File file, OnStreamResultListener listener) {
        int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bytesPerSample = audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat),
                sampleRate * channels * bytesPerSample / 10);
        int byteRate = sampleRate * channels * bytesPerSample;
        AudioRecord audioRecord = null;
        long dataLength = 0;
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            try {
                audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                audioRecord.startRecording();
                if (listener != null) {
                    listener.recordingStart();
                }
                byte[] buffer = new byte[bufferSize];
                long startNanos = System.nanoTime();
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                        dataLength += read;
                        if (listener != null) {
                            listener.onEncodeResult(buffer, 0, read, (System.nanoTime() - startNanos) / 1000);
                        }
                    }
                    // A microphone gives its samples in real time; wait for a source that runs ahead.
                    long aheadMs = dataLength * 1000 / byteRate - (System.nanoTime() - startNanos) / 1_000_000;
                    Thread.sleep(Math.max(read > 0 ? 0 : 20, aheadMs));
                }
            } catch (RuntimeException | InterruptedException e) {
                Log.e(TAG, "recording failed", e);
            } finally {
                if (audioRecord != null) {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    audioRecord.release();
                }
            }
            out.seek(0);
            out.write(wavHeader(dataLength, sampleRate, channels, bytesPerSample * 8));
        } catch (IOException e) {
            Log.e(TAG, "can't write " + file, e);
        }
        if (cancelled) {
            file.delete();
        } else if (listener != null) {
            listener.recordingCompleted();
        }
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        putText(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataLength));
        putText(h, 8, "WAVE");
        putText(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bitsPerSample / 8);
        putShort(h, 34, bitsPerSample);
        putText(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void putText(byte[] b, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            b[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void putShort(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
    }

    /** Ends the recording; the file is completed and recordingCompleted follows. */
    public synchronized void stop() {
        recording = false;
    }

    /** Ends the recording and deletes the file; recordingCompleted is not called. */
    public synchronized void cancel() {
        cancelled = true;
        recording = false;
    }

    private void stopThread() {
        recording = false;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized String getVoiceFileName() {
        return voiceFile == null ? null : voiceFile.getName();
    }

    public synchronized String getVoiceFilePath() {
        return voiceFile == null ? null : voiceFile.getAbsolutePath();
    }
}
