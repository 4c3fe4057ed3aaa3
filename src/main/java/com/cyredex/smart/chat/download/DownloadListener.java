/*
 * Reports a file copy's start, percentage progress, final path or failure.
 */
package com.cyredex.smart.chat.download;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFailed(String errMsg);
}
