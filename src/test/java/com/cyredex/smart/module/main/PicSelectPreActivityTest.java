/*
 * Checks changing the avatar from the gallery. The edit head opens a popup, the gallery entry
 * starts a pick, and a returned picture is cropped and uploaded. The test writes a 600×400 PNG
 * into the cache directory, hands it back as the pick result, then waits until the stored image
 * key changes. The first test then downloads the user's avatar from the server and requires it to
 * match, byte for byte, the single file the crop left under temp/ in external storage. The second
 * test recreates the screen while the gallery is open and delivers the result to the new instance,
 * which still has to complete the upload.
 */
package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.elnovex.shop.net.utils.ApiConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PicSelectPreActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void pickedPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The write permission is granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicSelectPreActivity activity = Robolectric.buildActivity(PicSelectPreActivity.class).setup().get();
        // The key is read before the change; the wait below ends when the stored key differs from
        // this value.
        String keyBefore = SpExUtils.getImageViewKey();

        activity.findViewById(R.id.view_edit_head).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_photo_gallery).performClick();
        // The pick is started for a result, so its request intent and code can be handed back
        // later.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real PNG so the crop has decodable pixels to work on; quality 100 is
            // ignored for PNG, which is lossless.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI as the data, just as a gallery would for the
        // recorded request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // String.valueOf turns a null starting key into "null", so the comparison cannot throw.
        // With a null starting key, the wait ends as soon as any key other than the text "null" is
        // stored.
        waitUntil(() -> !String.valueOf(keyBefore).equals(SpExUtils.getImageViewKey()));
        byte[] stored;
        // Downloads the avatar the server now holds for this user id, with connect and read
        // timeouts of five seconds each.
        URLConnection avatar = new URL(ApiConstants.BASE_URL + "/resource/app/avatar/getUserAvatar/"
                + SpExUtils.getUserId()).openConnection();
        avatar.setConnectTimeout(5000);
        avatar.setReadTimeout(5000);
        try (InputStream in = avatar.getInputStream()) {
            stored = in.readAllBytes();
        }
        // the server keeps what the crop wrote (the screen's pick target under temp/)
        File[] cropped = new File(Environment.getExternalStorageDirectory(), "temp").listFiles();
        // Exactly one file may be left under temp/. listFiles returns null if the directory does
        // not exist, and that also fails the test here.
        assertEquals(1, cropped.length);
        assertArrayEquals(Files.readAllBytes(cropped[0].toPath()), stored);
    }

    /** The screen is recreated while the gallery is open: the returned picture is still cropped and uploaded. */
    @Test
    public void pickedPictureSurvivesTheScreenBeingRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PicSelectPreActivity> controller = Robolectric.buildActivity(PicSelectPreActivity.class).setup();
        String keyBefore = SpExUtils.getImageViewKey();

        controller.get().findViewById(R.id.view_edit_head).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_photo_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Recreates the activity while the pick is pending, so the result below reaches a fresh
        // instance.
        controller.recreate();

        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly on the new instance, using the request code the old
        // instance issued.
        controller.get().onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitUntil(() -> !String.valueOf(keyBefore).equals(SpExUtils.getImageViewKey()));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "temp").listFiles().length);
    }
}
