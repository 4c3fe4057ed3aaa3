/*
 * Downloads chat voice media into a local cache folder and saves remote images to the device
 * gallery, all through one shared instance. For a chat message, a pooled task fetches the media
 * body and stores it under a name hashed from its URL, then reports the message to the server as
 * pulled. If a cached file already exists, the copy is skipped. Each gallery method fetches an
 * image off the main thread, decodes it, writes a JPEG under DCIM/Camera, registers the bitmap
 * with MediaStore and shows a toast on the main thread, while failures reach an empty error
 * handler.
 */
package com.cyredex.smart.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.elnovex.shop.net.https.OkHttpDns;
import com.elnovex.shop.net.interceptor.RedirectInterceptor;
import com.elnovex.shop.net.interceptor.TokenInterceptor;
import com.elnovex.shop.net.utils.ApiConstants;
import com.elnovex.shop.net.utils.MD5;
import com.cyredex.common.utils.RxRetrofitApp;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.common.utils.auth.AuthConstants;
import com.cyredex.common.utils.auth.Authorization;
import com.cyredex.smart.data.persistence.chat.ChatMsg;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    public static final String TAG = "DownloadManager ";
    /**
     * Cache folder for voice files; downloadFamilyChatFile creates it on demand before checking
     * for or writing a file.
     */
    public static final String DIR = Environment.getExternalStorageDirectory() + "/bradenia/ai.bradenia/ds_voice";
    /**
     * Only used to build the cache key and log line; the bytes themselves come from the body
     * returned by getPlayMedia.
     */
    public static final String AUDIO_BASE_URL = ApiConstants.BASE_URL + "/v1/IM/app/playMedia/";
    /**
     * Holds the status-report subscriptions made in downloadSuccess.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ExecutorService mThreadPool;

    private DownloadManager() {
        // Fixed pool of 30 threads shared by every downloadFamilyChatFile call; each call submits
        // one task.
        mThreadPool = Executors.newFixedThreadPool(30);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when this class is first initialised, so
     * concurrent first calls to getInstance share one object without explicit locking.
     */
    public static final class Holder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    @SuppressLint("CheckResult")
    public void downloadFamilyChatFile(ChatMsg chatMsg) {
        try {
            // Only the submission is guarded by the outer try; exceptions thrown later on a pool
            // thread are not caught by it.
            mThreadPool.execute(() ->
                    SmartApiHelper.getPlayMedia(chatMsg.getMediaId()).subscribe(responseBody -> {
                                String url = AUDIO_BASE_URL + chatMsg.getMediaId();
                                Log.i(TAG, " playSound playSound " + url);
                                File dirPath = new File(DIR);
                                if (!dirPath.exists()) {
                                    dirPath.mkdirs();
                                }
                                // The name depends only on the media id, so the same id always
                                // maps to the same file, and that file doubles as the download
                                // cache.
                                final String md5 = MD5.getMD5(url.getBytes()) + ".mp3";
                                File files = new File(DIR, md5);
                                // Existence is the only cache test, so a leftover partial file
                                // would be treated as complete; that is why the catch below
                                // deletes it.
                                if (files.exists()) {
                                    Log.i(TAG, "当前要下载的文件------>已存在 , 不下载");
                                    // false marks a cache hit, so the status is reported only if
                                    // the message is still at status 0.
                                    downloadSuccess(chatMsg, false);
                                    // 已下载
                                    return;
                                }
                                InputStream is = null;
                                byte[] buf = new byte[2048];
                                int len;
                                FileOutputStream fos = null;
                                try {
                                    long total = 0;
                                    Log.i(TAG, "total------>" + responseBody.contentLength());
                                    is = responseBody.byteStream();
                                    // The target file is created before any bytes arrive. If the
                                    // copy stops midway with an IOException, the partial file
                                    // is deleted in the catch block below.
                                    fos = new FileOutputStream(files);
                                    // Copies in chunks of up to 2048 bytes; e.g. a 5000-byte body
                                    // read in full chunks gives totals of 2048, 4096 and 5000.
                                    while ((len = is.read(buf)) != -1) {
                                        total += len;
                                        fos.write(buf, 0, len);
                                        Log.i(TAG, "current------>" + total);
                                    }
                                    fos.flush();
                                    // 下载完成
                                    downloadSuccess(chatMsg, true);
                                } catch (IOException e) {
                                    // 下载失败
                                    Log.e(TAG, e.toString());
                                    // Without this delete, the next call for the same message
                                    // would find the file and skip downloading it again.
                                    files.delete();
                                    downloadFail(chatMsg);
                                } finally {
                                    try {
                                        if (is != null) {
                                            is.close();
                                        }
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        Log.i(TAG, e.toString());
                                    }
                                }
                            },
                            throwable -> {
                                // A failed fetch only logs, so the message status is not reported
                                // and a later call will try again.
                                downloadFail(chatMsg);
                            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks lock on the singleton, so callbacks from concurrent pool tasks run one at a
     * time.
     */
    private synchronized void downloadSuccess(ChatMsg chatMsg, boolean hasDown) {
        // A fresh download always reports status 1. A cache hit reports only when the stored
        // status is 0; e.g. a cached file with status 1 makes no call.
        if (hasDown || chatMsg.getStatus() == 0) {
            Log.i(TAG, " 上报已拉取状态 ");
            // Result and error are both ignored; the disposable is kept in mCompositeDisposable.
            mCompositeDisposable.add(SmartApiHelper.updateChatMessageStatus(chatMsg.getId(), 1).subscribe(result -> {
                    },
                    throwable -> {
                    }));
        }
    }

    private synchronized void downloadFail(ChatMsg chatMsg) {
        Log.i(TAG, " syncFamilyChatMsg downloadChatVoice fail");
    }

    @SuppressLint("CheckResult")
    public void saveBmp4Gallery(Context context, String picUrl) {
        // subscribeOn(io) covers only building and enqueuing the call; the emitter is then driven
        // from OkHttp's callback thread, and observeOn moves the toast to the main thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Request request = new Request.Builder().url(picUrl).build();
            // A new client is built on each call, with the app's DNS resolver, the token and
            // redirect interceptors, and 90-second connect and read timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().dns(OkHttpDns.getInstance(RxRetrofitApp.getApplication()))
                    .addInterceptor(new TokenInterceptor()).addInterceptor(new RedirectInterceptor())//重定向
                    .readTimeout(90, TimeUnit.SECONDS)
                    .connectTimeout(90, TimeUnit.SECONDS)
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The IOException is replaced by a generic error, which the empty error
                    // consumer below discards.
                    emitter.onError(new RuntimeException("网络错误"));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Bitmap bitmap = null;
                    InputStream iStream;
                    FileOutputStream fos = null;
                    String path = null;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            iStream = body.byteStream();
                            // If the body cannot be decoded, bitmap is null. compress then throws,
                            // and the exception is passed to the emitter.
                            bitmap = BitmapFactory.decodeStream(iStream);
                            iStream.close();

                            String name = UUID.randomUUID().toString();
                            // Files go to DCIM/Camera on external storage under a random UUID
                            // name, so repeated saves of the same URL never overwrite each other.
                            String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                            File file = new File(filePath, name + ".jpg");
                            path = file.toString();
                            fos = new FileOutputStream(path);
                            // JPEG at quality 90; the stream is closed in the finally block
                            // whether or not compress succeeds.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // This runs even when body was null, with path and bitmap then null. "保存成功"
                    // is emitted in that case too.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, path, null);
                    // The string emitted here is the text of the toast shown on the main thread.
                    emitter.onNext("保存成功");
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> Toast.makeText(context, s, Toast.LENGTH_SHORT).show(),
                        throwable -> {
                        });
    }
    
    @SuppressLint("CheckResult")
    public void saveBmp2Gallery(Context context, String picUrl) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            String path = null;
            try {
                Map<String, String> headerMap = new HashMap();
                // The Authorization value is computed once from the stored token and reused on
                // every hop of the redirect loop.
                headerMap.put("Authorization", Authorization.auth("YOUR_APP_KEY", "YOUR_APP_SECRET", SpExUtils.getToken()));
                headerMap.put("User-Agent", AuthConstants.defaultUserAgent());

                String desPath = picUrl;
                // The host of the starting URL decides which later hops may receive the
                // Authorization header.
                String authHost = new URL(picUrl).getHost();
                boolean redirect = true;
                int count = 0;
                HttpURLConnection conn = null;
                while (redirect) {
                    URL url = new URL(desPath);
                    conn = (HttpURLConnection) url.openConnection();

                    // Host match ignores case; a redirect to any other host sends only User-Agent,
                    // so the token stays with the original host.
                    boolean sameHost = authHost != null && authHost.equalsIgnoreCase(url.getHost());
                    for (Map.Entry<String, String> stringStringEntry : headerMap.entrySet()) {
                        if (!sameHost && "Authorization".equals(stringStringEntry.getKey())) {
                            continue;
                        }
                        conn.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }

                    // Each hop gets its own 8-second connect and read limits, so six hops can take
                    // far longer than 8 seconds in all.
                    conn.setConnectTimeout(8 * 1000);
                    conn.setReadTimeout(8 * 1000);
                    int status = conn.getResponseCode();
                    // Only 301, 302 and 303 are followed; any other status ends the loop and is
                    // read as the final response.
                    redirect = status == 301 || status == 302 || status == 303;
                    if (redirect) {
                        String location = conn.getHeaderField("Location");
                        desPath = location;
                        count++;
                        conn.disconnect();
                    }
                        /* give up after more than five redirects */
                    if (count > 5) {
                        throw new RuntimeException("Too many redirects: " + count);
                    }
                }
                // conn is the connection of the last hop; for an error status HttpURLConnection
                // throws here, which the catch routes to onError.
                InputStream isa = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(isa);
                isa.close();

                String name = UUID.randomUUID().toString();
                String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                File file = new File(filePath, name + ".jpg");
                path = file.toString();
                fos = new FileOutputStream(path);
                // As in saveBmp4Gallery, a random UUID name under DCIM/Camera and JPEG quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } catch (Exception e) {
                // getStackTrace() only returns the trace; the failure is passed to the emitter
                // and the code below is skipped.
                e.getStackTrace();
                emitter.onError(e);
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // This insert and the success toast happen only when the download and the write
            // succeeded.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, path, null);
            // Text of the toast, delivered on the main thread by observeOn.
            emitter.onNext("保存成功");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> Toast.makeText(context, s, Toast.LENGTH_SHORT).show(),
                        throwable -> {
                        });
    }
}
