/* Stand-in for the native wake-word / VAD engine libwakeUp.so that com.melleLin.speech.SpeechRecognizer
 * loads (the library and its model assets are not in the project and no registry serves them). It has
 * no wake-word model: it never wakes by itself, only when its user wakes it. While running it reads the
 * microphone through the in-tree AndroidRecorder; after startWaitSpeech it collects up to recordSeconds
 * of audio and reports it when the buffer is full, or at the timeout if at least 0.7 s was collected. */
package com.melleLin.speech;

import com.melleLin.AndroidRecorder;

public class WakeUpStandIn {

    private static final int SAMPLE_BYTES = 2;

    private final int sampleRate;
    private final byte[] speech;
    private final Recorder recorder;
    private WakeupAndSpeechListener wsListener;
    private int speechLen;
    private int waitIdx;
    private boolean collecting;

    private class Recorder extends AndroidRecorder {
        Recorder(int sampleRate) {
            super(sampleRate, false);
        }

        @Override
        protected void onRecordBuf(byte[] audioData, int length) {
            collect(audioData, length);
        }
    }

    public WakeUpStandIn(int sampleRate, int recordSeconds) {
        this.sampleRate = sampleRate;
        this.speech = new byte[recordSeconds * sampleRate * SAMPLE_BYTES];
        this.recorder = new Recorder(sampleRate);
    }

    public void setWakeupAndSpeechListener(WakeupAndSpeechListener wsListener) {
        this.wsListener = wsListener;
    }

    public void start() {
        if (recorder.isStopped()) {
            recorder.start();
        }
    }

    public void stop() {
        recorder.stop();
        synchronized (this) {
            collecting = false;
        }
    }

    public void release() {
        stop();
    }

    /**
     * 开始收集一句话，返回本次等待的序号（超时时传回）
     */
    public synchronized int startWaitSpeech() {
        speechLen = 0;
        collecting = true;
        return ++waitIdx;
    }

    public void speechTimeOut(int idx) {
        boolean ok;
        synchronized (this) {
            if (idx != waitIdx || !collecting) {
                return;
            }
            collecting = false;
            ok = speechLen >= sampleRate * SAMPLE_BYTES * 0.7;
        }
        finish(ok);
    }

    private void collect(byte[] buf, int size) {
        synchronized (this) {
            if (!collecting) {
                return;
            }
            int copy = Math.min(speech.length - speechLen, size);
            System.arraycopy(buf, 0, speech, speechLen, copy);
            speechLen += copy;
            if (speechLen < speech.length) {
                return;
            }
            collecting = false;
        }
        finish(true);
    }

    private void finish(boolean ok) {
        if (wsListener == null) {
            return;
        }
        if (ok) {
            wsListener.onSpeechOK(0, speechLen, speech, speechLen);
        } else {
            wsListener.onSpeechFail();
        }
    }
}
