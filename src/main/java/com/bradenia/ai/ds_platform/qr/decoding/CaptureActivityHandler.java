/*
 * Runs the scan loop on the main thread. Each pass asks CameraManager to deliver a frame as a
 * qr_decode message. decode then either hands the result to the activity, which ends the loop, or
 * requests another frame. A restart_preview message starts a new pass, and the running flag gates
 * every step, so any message still in flight after quitSynchronously does nothing.
 */
package com.bradenia.ai.ds_platform.qr.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradenia.ai.ds_platform.R;
import com.bradenia.ai.ds_platform.qr.activity.CaptureActivity;
import com.bradenia.ai.ds_platform.qr.camera.CameraManager;
import com.bradenia.ai.ds_platform.qr.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：向相机要预览帧并解码，解出后交给 CaptureActivity.handleDecode，解不出再要下一帧；
 * 收到 restart_preview（扫到的码不对时由页面延时发来）重新开始。
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final ViewfinderView viewfinderView;
    /**
     * One reader serves every frame; its hints are set once in the constructor.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private boolean running;

    /**
     * @param decodeFormats 要识别的码制，为空时只认二维码
     * @param characterSet  码内文字的编码，为空时由 ZXing 判断
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, ViewfinderView viewfinderView) {
        // Bound to the main Looper, so handleMessage, decode and the activity callbacks all run on
        // the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.viewfinderView = viewfinderView;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        multiFormatReader.setHints(hints);
        running = true;
        // The first frame is requested here, so CameraManager must already be initialized (get()
        // is dereferenced) and its driver opened, or the request is dropped.
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.qr_decode) {
            // obj carries the YUV bytes, arg1 the width and arg2 the height.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    private void restartPreviewAndDecode() {
        if (!running) {
            return;
        }
        CameraManager.get().requestPreviewFrame(this, R.id.qr_decode);
        activity.drawViewfinder();
    }

    /**
     * 解一帧 YUV 预览数据
     */
    private void decode(byte[] data, int width, int height) {
        if (!running || data == null) {
            return;
        }
        Result rawResult = null;
        // The whole frame is the luminance area; nothing is cropped to the viewfinder.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // 这一帧没有码
        } finally {
            // Reset runs on both success and failure, so reader state from this frame does not
            // carry into the next one.
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            // No new frame is requested here; scanning resumes only when restart_preview arrives.
            activity.handleDecode(rawResult, null);
        } else {
            CameraManager.get().requestPreviewFrame(this, R.id.qr_decode);
        }
    }

    public void quitSynchronously() {
        running = false;
        removeMessages(R.id.qr_decode);
        removeMessages(R.id.restart_preview);
    }
}
