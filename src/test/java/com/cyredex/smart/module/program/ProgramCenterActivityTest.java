/*
 * Opens the programme centre with four category entries, as the home menu does. It checks there is
 * one tab per entry with the requested one current. A tap on the first album in that tab's list
 * must then start the album page for album 3005.
 */
package com.cyredex.smart.module.program;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.module.playList.AlbumDetailActivity;
import com.cyredex.smart.testing.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProgramCenterActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    /** Opened at the tapped programme entry: one tab per entry, that tab's albums open their page. */
    @Test
    public void opensAtTheTappedProgrammeWithItsAlbums() throws Exception {
        ArrayList<ListenBooksBean.ItemsBean> programmes = new ArrayList<>();
        String[] names = {"音乐", "戏曲", "健康", "人文"};
        for (int i = 0; i < names.length; i++) {
            ListenBooksBean.ItemsBean item = new ListenBooksBean.ItemsBean();
            item.setName(names[i]);
            // Category ids step by 100000000 from 200100000000: 音乐 gets 200100000000, and 人文, at i
            // = 3, gets 200400000000.
            item.setCategoryId(200100000000L + i * 100000000L);
            programmes.add(item);
        }
        // as the home menu's 音乐 entry opens it (Navigator.goToProgramCenter)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProgramCenterActivity.class)
                .putExtra("data", programmes).putExtra("position", 0);
        ProgramCenterActivity activity = Robolectric.buildActivity(ProgramCenterActivity.class, start).setup().get();
        // Four entries must give four tabs, and position 0 must make 音乐 the current tab's title.
        assertEquals(4, activity.mViewPager.getAdapter().getCount());
        assertEquals("音乐", activity.mViewPager.getAdapter().getPageTitle(activity.mViewPager.getCurrentItem()).toString());

        // getItem(0) must return the fragment the pager shows, since the wait reads its view. The
        // wait ends once the list has laid out a row.
        Fragment page = ((ProgramCenterActivity.FragmentAdapter) activity.mViewPager.getAdapter()).getItem(0);
        waitUntil(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.play_rv_list)).getChildCount() > 0);
        RecyclerView list = page.getView().findViewById(R.id.play_rv_list);
        // getChildAt(0) is the first laid-out row, which is the first album because the list has
        // not scrolled.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // getLongExtra defaults to 0, so an intent without album_id also fails this check.
        assertEquals(3005, album.getLongExtra("album_id", 0));   // the music album, of the tab's category
    }
}
