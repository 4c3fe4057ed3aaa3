/*
 * SpeechRecognizer that feeds itself from its own microphone recorder: each captured block goes
 * straight into the native writeBuf, and start, stop and release drive the recorder together with
 * the recognizer.
 */
package com.melleLin.speech;

import com.melleLin.AndroidRecorder;

public class AutoSpeechRecognizer extends SpeechRecognizer 
{
	MyAndroidRecorder recorder;
	private boolean logPCM = false;
	
	class MyAndroidRecorder extends AndroidRecorder
	{
		public MyAndroidRecorder(int sampleRate, boolean logPCM)
		{
			super(sampleRate, logPCM);
		}
		@Override
		protected void onRecordBuf(byte[] audioData, int length) 
		{
			// Reaches the enclosing class's two-argument writeBuf, which forwards with offset 0.
			AutoSpeechRecognizer.super.writeBuf(audioData, length);
		}
	}
	
	public AutoSpeechRecognizer(int mode) 
	{
		super(mode);
		recorder = new MyAndroidRecorder(DEFAULT_SAMPLERATE, logPCM);
	}
	public AutoSpeechRecognizer(int mode, int sampleRate) 
	{
		super(mode, sampleRate);
		recorder = new MyAndroidRecorder(sampleRate, logPCM);
	}
	public AutoSpeechRecognizer(int mode, int sampleRate, boolean isLog) 
	{
		super(mode, sampleRate, isLog);
		// Runs after the superclass constructor, so the recorder below is built with the caller's
		// logging choice.
		this.logPCM = isLog;
		recorder = new MyAndroidRecorder(sampleRate, logPCM);
	}

	@Override
	public void start() 
	{
		if (recorder.isStopped())
			recorder.start();
		super.start();
	}
	@Override
	public void stop() 
	{
		// Recorder stops first; its stop waits for the reader thread, so no writeBuf call can
		// arrive after the native stop.
		recorder.stop();
		super.stop();
	}

	@Override
	public void release() 
	{
		recorder.stop();
		super.release();
	}

}
