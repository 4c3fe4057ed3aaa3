package com.cyredex.smart.module.main;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.adapter.FragmentAdapter;
import com.cyredex.smart.module.course.CourseDetailActivity;
import com.cyredex.smart.module.course.parentingwiki.ArticleDetailsH5Activity;
import com.cyredex.smart.module.montessori.MontessoriActivity;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.module.program.ProgramCenterActivity;
import com.cyredex.smart.module.recomm.ChildrenCompleteActivity;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewMainThreeListFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();
    private MainActivity activity;

    /** The home page's 精选 tab: items open by action code, "more" by template, "换一批" brings another batch. */
    @Test
    public void itemsRouteByActionAndSectionsByTemplate() throws Exception {
        SignedInBackend.skipGuideWithIMToken();
        SignedInBackend.startPlayService();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        NewMainFragment home = (NewMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> home.mViewPager.getAdapter() != null && home.mViewPager.getAdapter().getCount() == 4);
        home.mViewPager.setCurrentItem(3);
        NewMainThreeListFragment page = (NewMainThreeListFragment) ((FragmentAdapter) home.mViewPager.getAdapter()).getItem(3);
        waitUntil(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getItemCount() == 6);   // five sections and the foot
        RecyclerView feed = page.recyclerView;

        // menus open by category: the children's hub, and the programme centre at the tapped entry
        tap(((RecyclerView) section(feed, 0).findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.ll_root_layout));
        assertEquals(100100000000L, next(ChildrenCompleteActivity.class).getLongExtra("categoryId", 0));
        tap(((RecyclerView) section(feed, 1).findViewById(R.id.recycleView)).getChildAt(1).findViewById(R.id.ll_root_layout));
        assertEquals(1, next(ProgramCenterActivity.class).getIntExtra("position", -1));

        // 精选推荐 (default list): album, single audio (plays on the phone), H5 article
        RecyclerView picks = section(feed, 2).findViewById(R.id.recycleView);
        tap(picks.getChildAt(0).findViewById(R.id.ll_root_layout));
        Intent album = next(AlbumDetailActivity.class);
        assertEquals(3002, album.getLongExtra("album_id", 0));
        tap(picks.getChildAt(1).findViewById(R.id.ll_root_layout));
        assertEquals(300102, LocalPlayer.getInstance().getCurrentMusic().getId());
        LocalPlayer.getInstance().stop();   // the player is a process-wide singleton
        tap(picks.getChildAt(2).findViewById(R.id.ll_root_layout));
        assertTrue(next(ArticleDetailsH5Activity.class).getStringExtra("H5_URL").endsWith("/resource/app/detail/getMusicDetail/5101"));

        // "more": the default list's opens its section page, the daily one's the daily listen page
        tap(section(feed, 2).findViewById(R.id.rl_right_layout));
        assertEquals(6013, next(MainAdultMoreActivity.class).getLongExtra("sectionId", 0));
        tap(section(feed, 3).findViewById(R.id.rl_right_layout));
        assertEquals(6014, next(AdultDailyListenActivity.class).getLongExtra("sectionId", 0));

        // 绘本故事: the Montessori entry, a course (action 10), then "换一批" turns the batch
        RecyclerView books = section(feed, 4).findViewById(R.id.recycleView);
        assertEquals("蒙氏游戏", name(books));
        assertTrue(books.getChildCount() >= 3);   // entries side by side, each as wide as its cover and name
        tap(books.getChildAt(0).findViewById(R.id.card_view));
        next(MontessoriActivity.class);
        books.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        tap(books.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_view));
        assertEquals(4001, next(CourseDetailActivity.class).getLongExtra("course_id", 0));
        tap(section(feed, 4).findViewById(R.id.rl_change_batches_layout));
        waitUntil(() -> "自悦行".equals(name(section(feed, 4).findViewById(R.id.recycleView))));

        // 每日一听's rows follow the player while the page is open; the closed page is let go
        Object daily = ((RecyclerView) section(feed, 3).findViewById(R.id.recycleView)).getAdapter();
        Field listeners = LocalPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(LocalPlayer.getInstance())).contains(daily));
        screen.pause().stop().destroy();
        assertFalse(((List<?>) listeners.get(LocalPlayer.getInstance())).contains(daily));
    }

    private static View section(RecyclerView feed, int position) {
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    /** A tap after the app's one-second guard against double taps. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1001);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
