/*
 * Receives one speech segment as a start, data chunks, then an end.
 */
package com.melleLin.speech;

public interface VADListener 
{
	void onVADStart(long pos);
	void onVADData(long pos, byte[] buf, int size);
	void onVADEnd(long pos);
}
