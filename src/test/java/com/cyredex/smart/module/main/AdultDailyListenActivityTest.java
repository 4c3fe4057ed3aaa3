package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyredex.smart.R;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")   // room for the banner, the count and the rows
public class AdultDailyListenActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        backend.start();
        SignedInBackend.startPlayService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The daily listen page groups its tracks under one heading per day; a track plays on the phone. */
    @Test
    public void tracksGroupedByDayPlayOnThePhone() throws Exception {
        // as the 每日一听 section's "more" opens it (Navigator.navigateDailyListen)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdultDailyListenActivity.class)
                .putExtra("sectionId", 6014L).putExtra("name", "每日一听");
        AdultDailyListenActivity activity = Robolectric.buildActivity(AdultDailyListenActivity.class, start).setup().get();
        // the banner and the count (one header row), then a day's heading and two tracks, another's and one track
        waitUntil(() -> activity.mRecyclerView.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(3)", ((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_nums)).getText().toString());
        assertTrue(activity.mData.get(3).isHeader);   // the earlier day's heading

        activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root).performClick();
        assertEquals(300201, LocalPlayer.getInstance().getCurrentMusic().getId());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
