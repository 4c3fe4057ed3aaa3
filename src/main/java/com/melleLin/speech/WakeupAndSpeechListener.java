/*
 * Receives the result of one wake-up: captured speech bytes or failure.
 */
package com.melleLin.speech;

public interface WakeupAndSpeechListener 
{
	void onSpeechOK(long buzStart, long buzEnd, byte[] speech, int totalLen);
	void onSpeechFail();
}
