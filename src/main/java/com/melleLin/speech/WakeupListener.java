/*
 * Receives wake-word detections with position, frame and confidence score.
 */
package com.melleLin.speech;

public interface WakeupListener 
{
	void onWakeUp(long buzID, long frameID, float confidence);
}
