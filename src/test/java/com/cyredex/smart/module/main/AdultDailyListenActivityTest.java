package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyredex.smart.R;
import com.cyredex.smart.module.play.local.MusicPlayerActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")   // room for the banner, the count and the rows
public class AdultDailyListenActivityTest {

    private final SignedInBackend backend = new SignedInBackend();

    /** The seed with the daily listen's first track created now, the second a month earlier and the third a day earlier; its banner has two pictures. */
    @Before
    public void setUp() throws Exception {
        long now = System.currentTimeMillis();
        SignedInBackend.startWithSeed(backend, seed -> {
            for (JsonElement section : seed.getAsJsonArray("sections")) {
                if (section.getAsJsonObject().get("id").getAsLong() == 6017) {
                    JsonArray items = section.getAsJsonObject().getAsJsonArray("items");
                    items.add(items.get(0).deepCopy());
                }
                if (section.getAsJsonObject().get("id").getAsLong() == 6018) {
                    JsonArray items = section.getAsJsonObject().getAsJsonArray("items");
                    items.get(0).getAsJsonObject().addProperty("createTime", now);
                    items.get(1).getAsJsonObject().addProperty("createTime", now - TimeUnit.DAYS.toMillis(30));
                    items.get(2).getAsJsonObject().addProperty("createTime", now - TimeUnit.DAYS.toMillis(1));
                }
            }
        });
        SignedInBackend.startPlayService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The daily listen page groups its tracks by day, newest first (今天, 昨天, then the older one), under its banner; a track plays on the phone. */
    @Test
    public void tracksGroupedByDayPlayOnThePhone() throws Exception {
        // as the 每日一听 section's "more" opens it (Navigator.navigateDailyListen)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdultDailyListenActivity.class)
                .putExtra("sectionId", 6014L).putExtra("name", "每日一听");
        AdultDailyListenActivity activity = Robolectric.buildActivity(AdultDailyListenActivity.class, start).setup().get();
        // the banner and the count (one header row), then for each day its heading and track
        waitUntil(() -> activity.mRecyclerView.getAdapter().getItemCount() == 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(3)", ((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_nums)).getText().toString());
        assertEquals("今天", heading(activity, 1));
        assertEquals("昨天", heading(activity, 3));
        // the banner's two pictures: the shown page and both its neighbours each have one
        ViewPager pager = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.layout_banner_viewpager);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());   // one view moved between pages 0 and 2 left one blank

        activity.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root).performClick();
        assertEquals(300201, LocalPlayer.getInstance().getCurrentMusic().getId());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String heading(AdultDailyListenActivity activity, int position) {
        return ((TextView) activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_date)).getText().toString();
    }
}
