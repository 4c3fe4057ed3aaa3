/*
 * Drives the H5 article reader with a signed-in backend rule. It starts the activity with a URL
 * and a title extra, then reads back the title view and the shadow WebView's last loaded URL. Next
 * it feeds URLs to the WebViewClient the activity installed, to see which are left to the page and
 * which close the reader. A second launch with no extras checks that the reader is already
 * finishing after setup.
 */
package com.cyredex.smart.module.course.parentingwiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsH5ActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** The article's page loads under the given title; the page's close link closes the reader; no URL, no reader. */
    @Test
    public void loadsTheArticleAndClosesOnThePagesRequest() {
        // The URL comes from the same helper the app uses, so the load assertion holds whatever
        // base address that helper builds in.
        String url = SmartApiHelper.getArticleDetailsUrl(5101);
        // as a home item with action 3 opens it (Navigator.navigateToH5ArticleDetails)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsH5Activity.class)
                .putExtra("H5_URL", url).putExtra("H5_TITLE_NAME", "文章详情");
        ArticleDetailsH5Activity activity = Robolectric.buildActivity(ArticleDetailsH5Activity.class, start).setup().get();
        assertEquals("文章详情", activity.tvTitle.getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // A false result means the WebView handles the link itself. Only the callfunction URL with
        // closeWebView is taken over, and it ends the activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#top"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "callfunction://closeWebView?from=article"));
        assertTrue(activity.isFinishing());

        // This intent carries no extras. Setup runs onCreate through onResume, and the activity
        // must be finishing by the end of it.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsH5Activity.class);
        assertTrue(Robolectric.buildActivity(ArticleDetailsH5Activity.class, empty).setup().get().isFinishing());
    }
}
