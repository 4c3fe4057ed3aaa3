/*
 * Checks that SingleBackActivity, opened through showSimpleBack for the Web page, hosts a
 * WebFragment whose WebView loads the URL given to WebFragment.build. The intent is captured from
 * the application instead of launched. The activity is then built from it, so it gets the same
 * extras.
 */
package com.cyredex.smart.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.vip.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleBackActivityTest {

    @Test
    public void webPageLoadsTheUrlOfItsBundle() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://localhost/help/guide.html";
        SingleBackActivity.showSimpleBack(app, SingleBackPage.Web, WebFragment.build(url));
        // showSimpleBack only records the start here; getNextStartedActivity takes that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();

        SingleBackActivity activity = Robolectric.buildActivity(SingleBackActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        // getLastLoadedUrl is the URL last passed to loadUrl on the shadowed WebView.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
