package com.cyredex.smart.module.course.parentingwiki;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.WrapLinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentingWikiActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void hotWordOpensWikiSearchWithIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ParentingWikiActivity.class)
                .putExtra(ParentingWikiActivity.M3_PARENTING_WIKI, 100301000000L);
        ParentingWikiActivity activity = Robolectric.buildActivity(ParentingWikiActivity.class, start).setup().get();
        WrapLinearLayout hot = activity.findViewById(R.id.hot_search);
        waitUntil(() -> hot.getChildCount() == 3);

        TextView word = (TextView) hot.getChildAt(2);
        assertEquals("疫苗", word.getText().toString());
        word.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentingWikiSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("疫苗", search.getStringExtra(ParentingWikiSearchActivity.SEARCH_KEY));
    }
}
