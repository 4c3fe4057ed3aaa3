/*
 * Decodes a QR code from an image file. The file is read once for its size, then read again
 * downsampled so the longest side is at most MAX_SIDE. The pixels are copied into an RGB luminance
 * source and tried first with a hybrid binarizer, then with a global-histogram one.
 */
package com.bradenia.ai.ds_platform.qr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片识别
 */
public class QRCodeUtil {

    /**
     * 图片最长边缩到不超过这个像素再识别
     */
    private static final int MAX_SIDE = 1024;

    public interface QrCodeParseCallback {
        void onQrCodeParseSuccess(String text);

        void onQrCodeParseFailed();
    }

    /**
     * 识别图片文件里的二维码，在调用线程上回调结果
     */
    public static void parseQRCode(String path, QrCodeParseCallback callback) {
        // An empty path, an undecodable image and a code with empty text all end in
        // onQrCodeParseFailed.
        String text = TextUtils.isEmpty(path) ? null : decode(path);
        if (TextUtils.isEmpty(text)) {
            callback.onQrCodeParseFailed();
        } else {
            callback.onQrCodeParseSuccess(text);
        }
    }

    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // An unreadable file yields null, which decode treats as failure.
            return null;
        }
    }

    private static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longest side fits. For a 4000x3000 image the side goes
        // 4000, 2000, then 1000, so sample is 4 and the bitmap is about 1000x750. If the bounds
        // could not be read, the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied, so the bitmap memory is released before decoding.
        bitmap.recycle();
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only QRCodeReader is used, so other barcode formats are not recognized.
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            // The reader is reset before the second attempt reuses it on the same pixels.
            reader.reset();
        }
        try {
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
