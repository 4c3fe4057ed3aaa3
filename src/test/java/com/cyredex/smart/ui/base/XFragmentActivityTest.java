/*
 * Two checks of shared activity behaviour. ArticleDetailsH5Activity must show its title extra in
 * the toolbar and close when the navigation button is pressed. MainActivity, given a backend whose
 * upgrade entry carries a download URL, must show an update prompt whose positive button opens
 * that URL. The first test needs no backend. The second starts its own, since this class has no
 * rule, and stops it in finally.
 */
package com.cyredex.smart.ui.base;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cyredex.smart.module.course.parentingwiki.ArticleDetailsH5Activity;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XFragmentActivityTest {

    @Test
    public void toolbarShowsTitleAndBackButtonClosesScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsH5Activity.class)
                .putExtra(ArticleDetailsH5Activity.H5_URL, "http://localhost/wiki/1.html")
                .putExtra(ArticleDetailsH5Activity.H5_TITLE_NAME, "育儿百科");
        ArticleDetailsH5Activity activity = Robolectric.buildActivity(ArticleDetailsH5Activity.class, intent).setup().get();

        // tvTitle and toolbar are read straight from the activity's fields.
        assertEquals("育儿百科", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());

        // The navigation button has no id here, so it is found by its type.
        navigationButton(activity.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The prompt names the server's version and its description; its button opens the download address. */
    @Test
    public void newerVersionOnTheServerIsAnnounced() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        // Only the upgrade URL changes; the version and description come from the default seed, as
        // the asserts below expect.
        SignedInBackend.startWithSeed(backend, seed ->
                seed.getAsJsonObject("upgrade").addProperty("url", "http://127.0.0.1/smart-1.0.0.apk"));
        try {
            SignedInBackend.skipGuideWithIMToken();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The version check answers asynchronously, so the dialog is polled for.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertEquals("发现新版本 1.0.0", shadowOf(prompt).getTitle().toString());
            assertEquals("First release", shadowOf(prompt).getMessage().toString());

            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idles the looper so the start caused by the click is recorded before it is read.
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1/smart-1.0.0.apk", download.getDataString());
        } finally {
            // Always stops the server started in this test, since no rule does it.
            backend.stop();
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        // Returns the first ImageButton child, which the test takes as the navigation button; a
        // toolbar without one fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back button in the toolbar");
    }
}
