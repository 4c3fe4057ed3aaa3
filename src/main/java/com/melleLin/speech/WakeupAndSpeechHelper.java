/*
 * State machine that turns wake-word and VAD events into one captured utterance per wake-up. It
 * registers itself as both listeners on the recognizer and forwards every event to optional user
 * listeners. onWakeUp pauses the engine and moves to WaitStartSpeech; startWaitSpeech resumes it
 * and collects VAD data into a fixed buffer sized by recordSeconds. finishWaitSpeech ends the
 * attempt with success when the buffer fills or a segment ends with at least 0.7 s of speech, or
 * with failure on timeout. wakeupIdx ties each speechTimeOut call to the wake-up it was issued
 * for.
 */
package com.melleLin.speech;

import java.util.logging.Logger;

public class WakeupAndSpeechHelper implements VADListener, WakeupListener
{
	enum HelperStatus {
		WaitWakeUp,
		WaitStartSpeech,
		WaitSpeech,
	};

	protected SpeechRecognizer recognizer;
	protected VADListener vadListener = null;
	protected WakeupListener wakeupListener = null;
	protected WakeupAndSpeechListener wsListener = null;
	
	protected int sampleBytes = 2; // 一个sample有2个字节(16bit)
	protected byte[] speech = null; // 储存speech buffer
	protected int speechLen = 0; // speech buffer 长度
	protected boolean speechCallbacked = true; // 标识是否已经回调用户
	protected volatile HelperStatus status = HelperStatus.WaitWakeUp; // 状态
	protected long speechStart = 0;
	protected long speechEnd = 0;
	/**
	 * Counts VAD segments from 1, so 0 in speechVADStart means no segment has contributed yet.
	 */
	protected int vadIdx = 0;
	protected int wakeupIdx = 0;
	protected int timeOutIdx = 0;
	protected int speechVADStart = 0;
	protected int speechVADEnd = 0;
	protected boolean isInVAD = false;
	
	protected Logger log = Logger.getLogger(WakeupAndSpeechHelper.class.getName());
	
	public WakeupAndSpeechHelper(SpeechRecognizer recognizer, int recordSeconds)
	{
		this.recognizer = recognizer;
		this.recognizer.setVADListener(this);
		this.recognizer.setWakeupListener(this);
		// Buffer bytes = seconds × sample rate × 2; for example 5 s at 16000 Hz gives 160000
		// bytes.
		speech = new byte[recordSeconds * this.recognizer.getSampleRate() * sampleBytes];
	}
	
	public
	void setVADListener(VADListener vadListener)
	{
		this.vadListener = vadListener;
	}
	
	public 
	void setWakeupListener(WakeupListener wakeupListener)
	{
		this.wakeupListener = wakeupListener;
	}

	public
	void setWakeupAndSpeechListener(WakeupAndSpeechListener wsListener)
	{
		this.wsListener = wsListener;
	}
	
	/***
	 * 播放音频内容结束后，调用此接口来启动语音收集状态。
	 * 
	 * @return 当前唤醒序号
	 */
	public int startWaitSpeech() 
	{
		// Resumes the callbacks paused in onWakeUp; the returned index is the one to pass to
		// speechTimeOut later.
		recognizer.pause(false);
		status = HelperStatus.WaitSpeech;
		speechCallbacked = false;
		speechLen = 0;
		speechEnd = 0;
		speechStart = 0;
		log.info(String.format("status changed:%s in startWaitSpeech(wakeup %d)", getStatusDes(), wakeupIdx));
		return wakeupIdx;
	}
	public void speechTimeOut(int idx) {
		// 当超时到达，如果状态还没有进入唤醒，则进入等待唤醒状态。
		timeOutIdx = idx;
		log.info(String.format("timeout of wait speech %d", idx));
		// A timeout acts only for the current wake-up, before any result was delivered, and
		// outside a segment; during a segment onVADEnd settles it instead by comparing wakeupIdx
		// with timeOutIdx.
		if (idx == wakeupIdx && !speechCallbacked && !isInVAD) {
			log.info(String.format("finish speech fail because wakeup %d timeout", idx));
			finishWaitSpeech(false);
		}
		else
			log.info(String.format("timeout of wait speech %d ignored(wakeupIdx:%d, speechCallbacked:%b, isInVAD:%b)", idx, wakeupIdx, speechCallbacked, isInVAD));
	}
	
	@Override
	public void onVADStart(long buzID) 
	{
		isInVAD = true;
		++vadIdx;
		if (null != vadListener)
			vadListener.onVADStart(buzID);
	}

	@Override
	public void onVADData(long buzID, byte[] buf, int size) 
	{
		if (status == HelperStatus.WaitSpeech) {
			int freeLen = speech.length - speechLen;
			// Chunks are clipped to the free space. Example: with 159800 of 160000 bytes filled, a
			// 640-byte chunk copies 200 bytes, fills the buffer and finishes early with success.
			int copy = Math.min(freeLen, size);
			System.arraycopy(buf, 0, speech, speechLen, copy);
			speechLen += copy;
			// Zero means unset, so only the first chunk of the attempt sets the start.
			if (speechStart == 0)
				speechStart = buzID;
			if (speechVADStart == 0)
				speechVADStart = vadIdx;
			speechVADEnd = vadIdx;
			speechEnd = buzID + copy;
			if (speechLen >= speech.length) {
				log.info("finish speech ok (but early) because speech buffer full");
				finishWaitSpeech(true);
			}
		}

		if (null != vadListener)
			vadListener.onVADData(buzID, buf, size);
	}

	@Override
	public void onVADEnd(long buzID) 
	{
		isInVAD = false;
		if (status == HelperStatus.WaitSpeech) {
			speechEnd = buzID;
			// Threshold is 0.7 s of bytes: at 16000 Hz that is 16000 × 2 × 0.7 = 22400. Shorter
			// segments fail only if this wake-up's timeout already fired; otherwise collection
			// waits for further segments.
			if (speechLen >= ((recognizer.getSampleRate() * sampleBytes) * 0.7)){
				log.info(String.format("finish speech ok because vad end, get enough speech seconds:%f", (float)speechLen / (recognizer.getSampleRate() * sampleBytes)));
				finishWaitSpeech(true);
			}
			else if (wakeupIdx == timeOutIdx) {
				log.info(String.format("finish speech fail because vad end and timeout(speech len:%d)", speechLen));
				finishWaitSpeech(false);
			}
		}
		if (null != vadListener)
			vadListener.onVADEnd(buzID);
	}

	@Override
	public void onWakeUp(long buzID, long frameID, float confidence) 
	{
		// A new wake-up bumps the index, making any pending timeout for the previous one stale.
		++wakeupIdx;
		status = HelperStatus.WaitStartSpeech;
		log.info(String.format("status changed:%s in onWakeUp(wakeup detected:%d)", getStatusDes(), wakeupIdx));
		// Callbacks stay paused until startWaitSpeech; wake-up detection stays paused until
		// finishWaitSpeech.
		recognizer.pause(true);
		recognizer.pauseWakeUp(true);
		if (null != wakeupListener)
			wakeupListener.onWakeUp(buzID, frameID, confidence);
	}
	
	protected
	synchronized void finishWaitSpeech(boolean ok)
	{
		// Can be reached both from speechTimeOut and from VAD callbacks, hence synchronized. The
		// listener receives the helper's own buffer, which later utterances overwrite.
		recognizer.pauseWakeUp(false);
		log.info(String.format("status changed:%s in finishWaitSpeech", getStatusDes()));
		if (null != wsListener) {
			if (ok)
				wsListener.onSpeechOK(speechStart, speechEnd, speech, speechLen);
			else
				wsListener.onSpeechFail();
		}
		speechLen = 0;
		speechEnd = 0;
		speechStart = 0;
		status = HelperStatus.WaitWakeUp;
		// Blocks any later timeout for this wake-up from reporting a second result.
		speechCallbacked = true;
		speechVADStart = 0;
		speechVADEnd = 0;
	}

	protected
	String getStatusDes()
	{
		if (status == HelperStatus.WaitWakeUp)
			return "WaitWakeUp";
		else if (status == HelperStatus.WaitSpeech)
			return "WaitSpeech";
		else
			return "WaitStartSpeech";
	}
}
