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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XFragmentActivityTest {

    @Test
    public void toolbarShowsTitleAndBackButtonClosesScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsH5Activity.class)
                .putExtra(ArticleDetailsH5Activity.H5_URL, "http://localhost/wiki/1.html")
                .putExtra(ArticleDetailsH5Activity.H5_TITLE_NAME, "育儿百科");
        ArticleDetailsH5Activity activity = Robolectric.buildActivity(ArticleDetailsH5Activity.class, intent).setup().get();

        assertEquals("育儿百科", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());

        navigationButton(activity.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerIsAnnounced() throws Exception {
        SignedInBackend backend = new SignedInBackend();
        backend.start();
        try {
            SignedInBackend.skipGuideWithIMToken();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
        } finally {
            backend.stop();
        }
    }

    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back button in the toolbar");
    }
}
