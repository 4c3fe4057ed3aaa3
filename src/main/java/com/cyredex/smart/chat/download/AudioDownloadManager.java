/*
 * Downloads voice-message audio into a fixed external-storage directory and works out where a
 * voice message's audio is stored locally. downloadFamilyChatFile submits a task that fetches the
 * message's extra value through the Retrofit API. The response consumer then writes the body to a
 * file named by getFileName and reports to the caller's callback through a DownloadListener.
 * isDownload, isCurrentPlaying and getUri look for files in the same order: the extra path, then
 * the content URI path, then the download directory.
 */
package com.cyredex.smart.chat.download;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.elnovex.shop.net.AudioDownloadClient;
import com.elnovex.shop.net.utils.ApiConstants;
import com.elnovex.shop.net.utils.MD5;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

public class AudioDownloadManager {

    /**
     * Codes returned by isDownload, naming which candidate was found: none, the extra path, the
     * content URI path, or the download directory.
     */
    public static final int DOWNLOAD_NO = 0; // 没有下载
    public static final int DOWNLOAD_LOCATION = 1; // 在本地，有本地路径
    public static final int DOWNLOAD_LOCATION_OTHER = 2; // 在本地，没有本地路径
    public static final int DOWNLOAD_NET = 3; // 网络

    /**
     * Downloaded files land here under getFileName names, which the lookup methods rely on to find
     * them again.
     */
    public static final String DIR = Environment.getExternalStorageDirectory() + "/bradenia/ai.bradenia/ds_voice";
    public static final String AUDIO_BASE_URL = ApiConstants.BASE_URL + "/v1/IM/app/playMedia/";
    public static final String TAG = "DownloadManager ";
    private static int sBufferSize = 8192;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Each download request runs as one task here, so at most 30 run at once.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(30);
    private static AudioDownloadApi audioDownload;

    private static AudioDownloadApi getApi() {
        if (audioDownload == null) {
            audioDownload = new AudioDownloadClient().createApi(AudioDownloadApi.class);
        }
        return audioDownload;
    }

    private AudioDownloadManager() {

    }

    /**
     * 单例模式
     *
     * @return AudioDownloadManager
     */
    public static AudioDownloadManager getInstance() {
        // Holder's field is initialised when Holder is first touched, so the single instance is
        // created on the first call here.
        return Holder.INSTANCE;
    }

    /**
     * 下载语音消息
     *
     * @param callback 回调
     */
    @SuppressLint("CheckResult")
    public void downloadFamilyChatFile(final Message chatMsg, final IRongCallback.IDownloadMediaMessageCallback callback) {
        // Only the task submission is guarded; if it throws, the error is just logged and the
        // callback is never called.
        try {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Anything other than a voice message with a non-empty extra is ignored, and
                    // the callback then receives no result at all.
                    if (chatMsg.getContent() instanceof VoiceMessage && !TextUtils.isEmpty(((VoiceMessage) chatMsg.getContent()).getExtra())) {
                        // The extra is used as the download URL; the request runs on the io
                        // scheduler and results arrive on the Android main thread, so the consumer
                        // below, including the file write, runs there.
                        Flowable<ResponseBody> flowable = AudioDownloadManager.getApi()
                                .downloadFileWithDynamicUrlSync(((VoiceMessage) chatMsg.getContent()).getExtra())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());

                        mCompositeDisposable.add(flowable.subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody responseBody) throws Exception {
                                String fileDir = DIR;
                                File file = new File(fileDir);
                                if (!file.exists())
                                    file.mkdirs();
                                // The name depends only on the message, so the same message always
                                // maps to the same file.
                                final String fileName = getFileName(chatMsg);
                                final File myfile = new File(fileDir, fileName);
                                // 检查文件存在
                                if (myfile.exists()) {
                                    Log.i(TAG, "当前要下载的文件------>已存在 , 不下载");
                                    if (callback != null)
                                        callback.onSuccess(chatMsg);
                                    return;
                                }
                                // Disk-write events are turned into callback calls: percentages go
                                // to onProgress, completion to onSuccess, and a write failure to
                                // onError with the network-unavailable code.
                                writeResponseToDisk(myfile.getPath(), responseBody, new DownloadListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(int currentLength) {
                                        if (callback != null)
                                            callback.onProgress(chatMsg, currentLength);
                                    }

                                    @Override
                                    public void onFinish(String localPath) {
                                        if (callback != null)
                                            callback.onSuccess(chatMsg);
                                    }

                                    @Override
                                    public void onFailed(String errMsg) {
                                        if (callback != null)
                                            callback.onError(chatMsg, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Request errors report the same code as a disk failure, so the
                                // caller cannot tell them apart.
                                if (callback != null)
                                    callback.onError(chatMsg, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * contentLength is -1 when the length is unknown, which writeFileFromIS treats as a reason to
     * skip progress reports.
     */
    private static void writeResponseToDisk(String path, ResponseBody body, DownloadListener downloadListener) {
        InputStream is = body.byteStream();
        long total = body.contentLength();
        File file = new File(path);
        writeFileFromIS(file, is, total, downloadListener);
    }

    /**
     * Calls onStart first, then onProgress for each chunk, then onFinish after a full copy or
     * onFailed on an IOException.
     */
    private static void writeFileFromIS(File file, InputStream is, long totalLength,
                                        DownloadListener downloadListener) {
        downloadListener.onStart();
        if (!file.exists()) {
            if (!file.getParentFile().exists()) file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                downloadListener.onFailed("createNewFile IOException");
            }
        }
        OutputStream os = null;
        long currentLength = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            // read returns -1 at the end of the stream; len can be shorter than the buffer, so
            // only len bytes are written and counted.
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                // Multiplying before dividing keeps integer division from rounding down to 0: with
                // totalLength 20000, reads of 8192, 8192 and 3616 bytes report 40, 81 and 100.
                currentLength += len;
                // 长度未知时不报告进度
                if (totalLength > 0)
                    downloadListener.onProgress((int) (100 * currentLength / totalLength));
            }
            // Flushes the buffered tail before onFinish, so the reported file is complete on disk.
            os.flush();
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so that the existence checks in downloadFamilyChatFile and
            // isDownload don't treat it as finished.
            file.delete();
            downloadListener.onFailed("IOException");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据message 返回当前message 保存在本地的文件名
     */
    public static String getFileName(Message message) {
        // Joins the message id, sent time and sender id with + and takes the MD5 with an .mp3
        // suffix; messages that share all three values share one file.
        return MD5.getMD5(String.valueOf(message.getMessageId()
                + message.getSentTime()
                + message.getSenderUserId())) + ".mp3";
    }

    /**
     * 是否已下载
     */
    public static int isDownload(Message message) {
        // Only the first non-empty candidate is checked. An existing extra file gives
        // DOWNLOAD_LOCATION, otherwise an existing URI path gives DOWNLOAD_LOCATION_OTHER. When
        // the extra is set, the URI path is skipped even if the extra file is missing.
        if (message.getContent() instanceof VoiceMessage) { // 音频文件类型
            if (!TextUtils.isEmpty(((VoiceMessage) message.getContent()).getExtra())) { // extra本地库路径获取,直接指向本地原文件
                if (new File(((VoiceMessage) message.getContent()).getExtra()).exists()) {
                    return DOWNLOAD_LOCATION;
                }
            } else if (!TextUtils.isEmpty(((VoiceMessage) message.getContent()).getUri().getPath())) {
                if (new File(((VoiceMessage) message.getContent()).getUri().getPath()).exists()) { // 没有extra路径,查看本地原文件是否存在
                    return DOWNLOAD_LOCATION_OTHER;
                }
            }

            // Reached when that local candidate is absent; a file here was fetched by
            // downloadFamilyChatFile.
            if (new File(DIR, getFileName(message)).exists()) { // 查看下载地址是否存在该文件
                return DOWNLOAD_NET;
            }
        }
        return DOWNLOAD_NO;
    }

    /**
     * 此文件是否是当前播放的, 唯一寻址地址,播放和下载
     */
    public static boolean isCurrentPlaying(Message mMessage, Uri localPlayUri) {
        // Uses the same order as isDownload and compares localPlayUri only with the file URI of
        // the first candidate that exists; later candidates are then not checked.
        if (mMessage.getContent() instanceof VoiceMessage) { // 音频文件类型
            if (!TextUtils.isEmpty(((VoiceMessage) mMessage.getContent()).getExtra())) { // extra获取,直接指向本地原文件
                File extaFile = new File(((VoiceMessage) mMessage.getContent()).getExtra());
                if (extaFile.exists()) {
                    return localPlayUri.equals(Uri.fromFile(extaFile));
                }
            } else if (!TextUtils.isEmpty(((VoiceMessage) mMessage.getContent()).getUri().getPath())) {
                File suraceFile = new File(((VoiceMessage) mMessage.getContent()).getUri().getPath());
                if (suraceFile.exists()) {
                    return localPlayUri.equals(Uri.fromFile(suraceFile));
                }
            }
            File dF = new File(DIR, getFileName(mMessage)); // 本地下载地址,根据消息信息的Md5命名
            if (dF.exists()) {
                return localPlayUri.equals(Uri.fromFile(dF));
            }
        }
        return false;
    }

    /**
     * 获取当前uri
     */
    public static Uri getUri(Message mMessage) {
        // Always points at the download directory, whether or not the file has been fetched.
        return Uri.fromFile(new File(DIR, getFileName(mMessage))); // 本地下载地址,根据消息信息的Md5命名
    }

    // 检查是否存在
    public static boolean isFile(String local) {
        // True for any existing file or directory at the path.
        File dF = new File(local);
        return dF.exists();
    }


    public static final class Holder {
        public static final AudioDownloadManager INSTANCE = new AudioDownloadManager();
    }
}
