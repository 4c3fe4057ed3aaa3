/* Stand-in for TakePhoto's TakePhoto (the library is not served by any registry): pick a picture from the gallery or the camera, cropped, handed back through TakeResultListener. */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    /** Picks from the gallery and writes the cropped picture to outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a picture with the camera into outPutUri (a file Uri) and crops it there. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** To be called from the activity's onCreate: takes back a pick in progress when the activity was recreated. */
    void onCreate(Bundle savedInstanceState);

    /** To be called from the activity's onSaveInstanceState: keeps a pick in progress. */
    void onSaveInstanceState(Bundle outState);

    /** To be called from the activity's onActivityResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
