/*
 * Java face of a native wake-word and voice-activity engine loaded from the "wakeUp" library.
 * Callers push 16-bit PCM through writeBuf and writePlayBuf, and start runs the native run loop on
 * a new thread. onVAD2 and onWakeUp turn engine events into calls on the registered listeners. The
 * mode is a bit set of the RECOGNIZE_MODE_ flags; when logging is enabled the listeners are
 * wrapped by a WakeupLogListenerProxy that records each segment before forwarding it.
 */
package com.melleLin.speech;

import android.util.Log;

public class SpeechRecognizer 
{
	static
	{
		System.loadLibrary("wakeUp");
	}

	
	// 识别模式
	public static final int RECOGNIZE_MODE_VAD = 1; // 切分语音
	public static final int RECOGNIZE_MODE_WAKEUP = 2; // 支持唤醒词检测
	public static final int RECOGNIZE_MODE_VAD2 = 4;
	public static final int RECOGNIZE_MODE_BREAK = 8; // 支持打断模式
	
	protected static final int DEFAULT_SAMPLERATE = 16000;
	
	protected int sampleRate = DEFAULT_SAMPLERATE; // 语音的采样率
	
	protected VADListener vadListener;
	protected WakeupListener wakeupListener;
	protected int mode;
	protected boolean isLog = false;
	/**
	 * True between segments; the first data after a gap triggers onVADStart and clears it.
	 */
	private boolean currVADFinished = true;
	private long currVADPos = 0;
	/**
	 * Guards against two run loops; set under the instance lock and cleared when run returns.
	 */
	private volatile boolean isRunning = false;
	protected WakeupLogListenerProxy logListenerProxy = null;
	
	public SpeechRecognizer(int mode)
	{
		init(mode, DEFAULT_SAMPLERATE);
	}
	public SpeechRecognizer(int mode, int sampleRate)
	{
		this.sampleRate = sampleRate;
		this.mode = mode;
		init(mode, sampleRate);
	}
	
	public SpeechRecognizer(int mode, int sampleRate , boolean isLog){
		this.isLog = isLog;
		if(this.isLog){
			// The proxy exists only when logging is on, and both setters below rely on that.
			logListenerProxy = new WakeupLogListenerProxy();
		}
		this.sampleRate = sampleRate;
		this.mode = mode;
		init(mode, sampleRate);
	}
	
	public 
	void setVADListener(VADListener vadListener)
	{
		// With logging on, the proxy becomes the registered listener and the caller's listener
		// sits behind it, so every event passes through the log first.
		if (isLog) {
			logListenerProxy.setVadListener(vadListener);
			this.vadListener = logListenerProxy;
		} else {
			this.vadListener = vadListener;
		}
	}

	public 
	void setWakeupListener(WakeupListener wakeupListener)
	{
		if (isLog) {
			logListenerProxy.setWakeupListener(wakeupListener);
			this.wakeupListener = logListenerProxy;
		} else {
			this.wakeupListener = wakeupListener;
		}
	}

	public
	int writeBuf(byte[] buf, int size)
	{
		// Convenience overloads that write from the start of the array.
		return writeBuf(buf, 0 , size);
	}
	
	public
	int writePlayBuf(byte[] buf, int size)
	{
		return writePlayBuf(buf, 0, size);
	}

	public int getSampleRate(){
		return sampleRate;
	}
	public native boolean isStopped();
	public native void loadModel(String base);
	/***
	 * @return 正数代表当前语音播放到第几个sample了（一个sample两个字节）。负数代表出错
	 * @see #writePlayBuf(byte[], int, int)
	 */
	public native int writeBuf(byte[] buf, int offset, int size);
	/**
	 * @return 正数代表当前语音播放到第几个sample了（一个sample两个字节）。负数代表出错
	 * @see #writeBuf(byte[], int, int)
	 */
	public native int writePlayBuf(byte[] buf, int offset, int size);
	/**
	 * 将识别内核处于其它回调的待执行状态，例如VAD回调、唤醒回调。
	 */
	public native void pause(boolean pause);
	public native void pauseWakeUp(boolean pause);
	private native void init(int mode, int sampleRate);

	public native void setVADMaxGapsilence(int maxGapSilence);
	public
	void start() 
	{
		// Cheap unsynchronized check; the new thread re-checks under the lock, so two racing start
		// calls still launch at most one run loop.
		if (isRunning)
			return;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Break mode gets maximum thread priority for the engine loop.
				if ((mode & RECOGNIZE_MODE_BREAK) != 0) {
					Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				}
				synchronized(SpeechRecognizer.this) {
					if (isRunning)
						return ;
					isRunning = true;
				}
				try {
					SpeechRecognizer.this.run();
				}
				finally {
					Log.d(this.getClass().getName(), "run thread quit");
					// Cleared in finally so start works again after run returns or throws.
					isRunning = false;
				}
			}
			
		}).start();
	}
	public native void stop();
	public native void release();
	protected native void run();

	/**
	 * A positive size is segment data and a size of zero or less marks the end. Example: calls
	 * (10, buf, 320), (330, buf, 320), (650, null, 0) yield onVADStart(10), onVADData twice, then
	 * onVADEnd(650); an end with no data before it produces no callback.
	 */
	protected
	void onVAD2(long pos, byte[] buf, int size)
	{
		if (null != vadListener)
		{
			if (size > 0) {
				if (currVADFinished)
				{
					vadListener.onVADStart(pos);
					currVADFinished = false;
				}
				vadListener.onVADData(pos, buf, size);
			}
			if (size <= 0) {
				if (!currVADFinished) {
					// The end of the segment is reported at the position given with the end call.
					currVADPos = pos;
					vadListener.onVADEnd(currVADPos);
				}
				currVADFinished = true;
			}
		}
	}
	protected
	void onWakeUp(long pos, long frame, float confidence)
	{
		// Forwarded as is when a listener is set.
		if (null != wakeupListener)
			wakeupListener.onWakeUp(pos, frame, confidence);
	}

	
}
