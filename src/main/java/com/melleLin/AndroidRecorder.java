/*
 * Captures mono 16-bit PCM from the microphone on a background thread and hands each block read to
 * the subclass through onRecordBuf, optionally also appending the raw bytes to a timestamped .pcm
 * file under /sdcard/wave. start builds the AudioRecord with the platform's minimum buffer size
 * and launches the reader; stop raises the stopped flag, waits until the reader reports it has
 * quit, then releases the recorder and closes the file. The two volatile flags are the only
 * handshake between the calling thread and the reader thread.
 */
package com.melleLin;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AndroidRecorder
{
	
	int sampleRate = 44100;
	int channel = AudioFormat.CHANNEL_IN_MONO;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	protected AudioRecord recorder;
	private Thread recordThread;
	/**
	 * True while idle; start returns early unless it is true, so a second start while recording
	 * does nothing.
	 */
	private volatile boolean stopped = true;
	/**
	 * Set only by the reader thread as it exits; stop polls it before touching the recorder.
	 */
	private volatile boolean threadQuited = true;
	private FileOutputStream fos = null;
	private boolean logPCM = false;

	public AndroidRecorder(int sampleRate, boolean logPCM)
	{
		this.sampleRate = sampleRate;
		this.logPCM = logPCM;
	}

	public
	void start() 
	{
		if (!stopped) {
			return ;
		}
		Log.d(this.getClass().getName(), "start");
		// If the file cannot be opened, fos stays null and recording goes on without the PCM log.
		if (logPCM && fos == null) {
			File dir = new File("/sdcard/wave/");
			if(!dir.exists())
				dir.mkdirs();
			try {
				fos = new FileOutputStream(dir.getAbsolutePath() + "/adata_" + System.currentTimeMillis()+ ".pcm");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Used both as the AudioRecord buffer size and as the length of each read, so every block
		// handed to onRecordBuf is at most this many bytes.
		final int minBufSize = AudioRecord.getMinBufferSize(sampleRate,
				channel, audioFormat);

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				channel, audioFormat, minBufSize);
		Log.d(this.getClass().getName(), "minBufSize:"+minBufSize);
		recorder.startRecording();
		Log.d(this.getClass().getName(), "startRecording");
		
		recordThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					byte[] audioData = new byte[minBufSize];
					Log.d(this.getClass().getName(), "record read thread start");
					for(; !stopped;) {

						int readsize = recorder.read(audioData,0, audioData.length);// 每次读最小块长度
						if (readsize > 0)
						{
							onRecordBuf(audioData, readsize);
							try {
								if (fos != null)
									fos.write(audioData, 0, readsize);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						else if (readsize < 0)
						{
							// Negative read codes are only logged; the loop keeps reading until
							// stopped is set.
							new IOException("record error:" + readsize).printStackTrace();
						}
					}
				}
				finally {
					// Runs even if onRecordBuf throws, so stop's wait loop always ends once the
					// reader is gone.
					AndroidRecorder.this.stopped = true;
					AndroidRecorder.this.threadQuited = true;
					Log.d(this.getClass().getName(), "record read thread quit");
				}
			}
			
		});
		// Must come before the thread starts: stopped is initially true, and a reader started
		// first would see it and exit at once.
		stopped = false;
		threadQuited = false;
		recordThread.start();
	}

	public
	void stop() 
	{
		if (!stopped) {
			stopped = true;
			Log.d(this.getClass().getName(), "stop");
			try {
				// Polls every 10 ms; the recorder is stopped and released only after the reader
				// has left its loop, so read is never called on a released recorder.
				while (!threadQuited) {
					Thread.sleep(10);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			recorder.stop();
			recorder.release();
			recorder = null;
			try {
				if(fos != null)
				{
					fos.flush();
					fos.close();
					fos = null;
				}
			} catch (IOException e) {
				Log.e(this.getClass().getName(), "stop pcm log error", e);
			}
		}
	}

	protected abstract void onRecordBuf(byte[] audioData, int length);
	
	public
	boolean isStopped() {
		return stopped;
	}
}
