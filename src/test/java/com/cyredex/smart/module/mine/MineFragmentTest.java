/*
 * Checks the "mine" tab: for the signed-in user it shows the nickname and phone number from the
 * server, stores that nickname where other screens read it, and opens the profile when the user
 * row is tapped. The fragment is hosted in a bare FragmentActivity under a plain Application.
 */
package com.cyredex.smart.module.mine;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.module.user.UserInfoActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void showsTheSignedInUserAndOpensTheProfile() throws Exception {
        // A bare host activity is enough to attach the fragment; the app's main activity is not
        // needed here.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        // commitNow attaches the fragment synchronously, so getView() is available on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TextView nickname = fragment.getView().findViewById(R.id.mine_tv_nickname);
        // The profile loads asynchronously, so the test waits for the nickname rather than reading
        // it once.
        waitUntil(() -> "爸爸".equals(nickname.getText().toString()));
        assertEquals("13800000001", ((TextView) fragment.getView().findViewById(R.id.mine_tv_phone)).getText().toString());
        // the name others read (VIP centre, device pages) is the one from the server
        assertEquals("爸爸", SpExUtils.getUserName(""));

        fragment.getView().findViewById(R.id.mine_layout_user).performClick();
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
