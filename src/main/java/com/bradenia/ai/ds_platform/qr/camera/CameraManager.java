/*
 * Holds the one process-wide camera state. init creates the instance once, and openDriver stores
 * the preview surface and marks preview as running. requestPreviewFrame records which Handler and
 * message id should get the next frame, and closeDriver clears all of it. Nothing in this class
 * posts to the recorded Handler.
 */
package com.bradenia.ai.ds_platform.qr.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理（单例）。相机是设备，这里是一个简单的替身：打开驱动只记下预览的 SurfaceHolder，
 * 没有真实相机，不会送出预览帧。真实相机会把下一帧以 (message, 宽, 高, YUV 数据) 发给
 * requestPreviewFrame 给出的 Handler。
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private SurfaceHolder surfaceHolder;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls keep the first Context; get returns null until init has run.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        surfaceHolder = holder;
        previewing = true;
    }

    public void closeDriver() {
        previewing = false;
        surfaceHolder = null;
        previewHandler = null;
    }

    /**
     * 请求下一帧预览；替身没有相机，只记下请求
     */
    public void requestPreviewFrame(Handler handler, int message) {
        // Requests made before openDriver or after closeDriver are dropped, so the decode loop
        // stalls until the driver is opened again.
        if (previewing) {
            previewHandler = handler;
            previewMessage = message;
        }
    }
}
