/* Stand-in for TakePhoto's TakePhotoImpl (the library is not served by any registry): starts the gallery (or the system camera) for a result, crops the returned picture to the options' size in the app and reports the file. The camera is a device: this only starts the system capture intent. */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    static final int PICK_FROM_GALLERY = 1001;
    static final int PICK_FROM_CAPTURE = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("outPutUri")) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = new CropOptions.Builder().setOutputX(savedInstanceState.getInt("outputX"))
                    .setOutputY(savedInstanceState.getInt("outputY")).setWithOwnCrop(true).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outPutUri != null) {
            outState.putParcelable("outPutUri", outPutUri);
            outState.putInt("outputX", cropOptions.getOutputX());
            outState.putInt("outputY", cropOptions.getOutputY());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == PICK_FROM_GALLERY ? (data != null ? data.getData() : null) : outPutUri;
        if (source == null) {
            listener.takeFail(null, "no picture returned");
            return;
        }
        try {
            File out = new File(outPutUri.getPath());
            // The crop happens at once by cutting the centre. TakePhoto's own crop instead opens a
            // screen where the user places the frame before the file is written.
            crop(source, out);
            listener.takeSuccess(TResult.of(new TImage(out.getPath())));
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
        }
    }

    /** Cuts the centre square (of the options' aspect) out of the picture, scales it to the options' size and saves it as JPEG. */
    private void crop(Uri source, File out) throws IOException {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(source)) {
            bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        int outX = cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : bitmap.getWidth();
        int outY = cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : bitmap.getHeight();
        float scale = Math.max((float) outX / bitmap.getWidth(), (float) outY / bitmap.getHeight());
        int w = Math.min(bitmap.getWidth(), Math.round(outX / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(outY / scale));
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        Bitmap cropped = Bitmap.createScaledBitmap(square, outX, outY, true);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }
}
