/*
 * Debug listener placed between the recognizer and the real listeners. It writes each VAD segment
 * to its own .pcm file under /sdcard/wave, appends one line per segment to a wake-up log, and
 * saves each successful utterance, then forwards every event unchanged. Files are named from a
 * millisecond timestamp taken at construction plus running counters. A segment is logged as a
 * wake-up if onWakeUp arrives between its start and its end.
 */
package com.melleLin.speech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class WakeupLogListenerProxy implements VADListener, WakeupListener, WakeupAndSpeechListener {
	
	VADListener vadListener;
	WakeupListener wakeupListener;
	WakeupAndSpeechListener wakeupAndSpeechListener;
	
	String dir = "/sdcard/wave/";
	String currVADFileName;
	long myid = System.currentTimeMillis();
	
	/**
	 * Set by onWakeUp and cleared at each segment start and end, so it marks only the current
	 * segment.
	 */
	volatile boolean hasWakeup = false;
	protected float wakeupConfidence = 0.0f;

	volatile int vadCount = 0;
	volatile int fillerVADCount = 0;
	volatile int wakeupCount = 0;
	FileWriter wakeupLog;
	FileOutputStream fos = null;
	/**
	 * Byte count of the current segment, used to tag short segments as filler.
	 */
	int vadLen;
	
	
	public WakeupLogListenerProxy()
	{
		try {
			new File(dir).mkdirs();
			wakeupLog = new FileWriter(dir + myid + ".wakeup.log");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onVADStart(long buzID) 
	{
		++vadCount;
		hasWakeup = false;
		vadLen = 0;
		System.out.println("onVADStart("+buzID+")");
		try {
			new File(dir).mkdirs();
			// Example name: <myid>.vad3.pcm for the third segment; if opening fails, fos is
			// normally still null from the previous end, so this segment's data goes unwritten.
			fos = new FileOutputStream(new File(dir + (currVADFileName = myid + ".vad" + vadCount + ".pcm")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != vadListener)
			vadListener.onVADStart(buzID);
	}

	@Override
	public void onVADData(long buzID, byte[] buf, int size) 
	{
		vadLen += size;
		System.out.println(String.format("onVADData(%d, %b, %d)",buzID, buf == null, size));
		try {
			if (fos != null)
				fos.write(buf, 0, size);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != vadListener)
			vadListener.onVADData(buzID, buf, size);
	}

	@Override
	public void onVADEnd(long buzID) 
	{
		// Threshold is 40 × 1024 × 7 / 8 = 35840 bytes; shorter segments get the "(filler)" tag in
		// the log.
		boolean isFiller = vadLen < 40 * 1024 * 7 / 8;
		System.out.println(String.format("onVADEnd(%d), wakeup:%b", buzID, hasWakeup));
		try {
			if (fos != null) {
				fos.close();
				fos = null;
			}
			if (wakeupLog != null) {
				if (hasWakeup)
					wakeupLog.write(String.format("%s wakeup(%d) ok %f %s", currVADFileName, wakeupCount, wakeupConfidence, isFiller ? "(filler)\n" : "\n"));
				else
					wakeupLog.write(String.format("%s wakeup fail %s", currVADFileName, isFiller ? "(filler)\n" : "\n"));
				wakeupLog.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reset so a wake-up is not carried over into the next segment.
		hasWakeup = false;
		if (null != vadListener)
			vadListener.onVADEnd(buzID);
	}

	@Override
	public void onWakeUp(long buzID, long frameID, float confidence) 
	{
		hasWakeup = true;
		wakeupConfidence = confidence;
		++wakeupCount;
		if (null != wakeupListener)
			wakeupListener.onWakeUp(buzID, frameID, confidence);
	}

	@Override
	public void onSpeechOK(long buzStart, long buzEnd, byte[] speech, int totalLen) {
		saveSpeech(speech, totalLen);
		if (null != wakeupAndSpeechListener)
			wakeupAndSpeechListener.onSpeechOK(buzStart, buzEnd, speech, totalLen);
	}

	@Override
	public void onSpeechFail() {
		if (null != wakeupAndSpeechListener)
			wakeupAndSpeechListener.onSpeechFail();
	}
	
	void saveSpeech(byte[] speech, int len) 
	{
		try {
			// Named by the wake-up count, so a second success for the same wake-up overwrites the
			// file.
			FileOutputStream sfos = new FileOutputStream(new File(dir + myid + ".speech" + wakeupCount + ".pcm"));
			sfos.write(speech, 0, len);
			sfos.flush();
			sfos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setVadListener(VADListener vadListener) {
		this.vadListener = vadListener;
	}

	public void setWakeupListener(WakeupListener wakeupListener) {
		this.wakeupListener = wakeupListener;
	}

	public void setWakeupAndSpeechListener(WakeupAndSpeechListener wakeupAndSpeechListener) {
		this.wakeupAndSpeechListener = wakeupAndSpeechListener;
	}

}
