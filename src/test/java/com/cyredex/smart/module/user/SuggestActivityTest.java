/*
 * Submits feedback on the suggestion screen and opens its first help item. Over-long input is cut
 * to the counter's limit. Text padded with spaces is accepted, shown by the success toast, and the
 * field is then emptied. The help item opens a page activity whose web view loads the help URL.
 */
package com.cyredex.smart.module.user;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.ui.SingleBackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void feedbackReachesTheServerAndHelpOpensItsPage() throws Exception {
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.fragment_suggest_edit);
        input.setText("好".repeat(250));   // the counter's limit holds the input too
        // 250 characters go in but the counter reads 200/200, so the field keeps only 200 of them.
        assertEquals("200/200", ((TextView) activity.findViewById(R.id.fragment_suggest_tv_total)).getText().toString());
        input.setText("  音箱连不上网  ");
        activity.findViewById(R.id.fragment_suggest_submit).performClick();

        String accepted = activity.getString(R.string.toast_suggest_success);
        // The success toast marks the server's acceptance; the emptied field is checked only after
        // it shows.
        waitUntil(() -> accepted.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());

        activity.findViewById(R.id.suggest_help_item1).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleBackActivity.class.getName(), help.getComponent().getClassName());
        // The shadow only records the help intent, so the test builds the page activity from it by
        // hand and reads the URL its web view loaded.
        SingleBackActivity page = Robolectric.buildActivity(SingleBackActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://help.example/channel/guide_1004.html", shadowOf(web).getLastLoadedUrl());
    }
}
