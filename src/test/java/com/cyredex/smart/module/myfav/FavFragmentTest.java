/*
 * Checks the favourites tab. Three songs of album 3001 are added as favourites on the backend. The
 * test opens the tab from the main screen, enters multi-select, checks the first and third rows,
 * deletes them and confirms, then requires that the backend keeps only 300102. The backend calls
 * run blocking on the test thread through onTestThread, while the screen loads asynchronously and
 * is polled with waitUntil.
 */
package com.cyredex.smart.module.myfav;

import static com.cyredex.smart.testing.SignedInBackend.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.smart.R;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.testing.SignedInBackend;
import com.cyredex.smart.view.widget.CustomDialog;

import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")   // room for the whole list
public class FavFragmentTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Before
    public void setUp() throws Exception {
        SignedInBackend.skipGuideWithIMToken();
    }

    /** The favourites tab lists the user's favourites; edit, check two, delete and confirm removes them on the backend. */
    @Test
    public void favouritesTabListsFavouritesAndDeletesTheCheckedOnes() throws Exception {
        List<Music> musics = new ArrayList<>();
        for (long id : new long[]{300101, 300102, 300103}) {
            Music music = new Music();
            music.setId(id);
            music.setAlbumId(3001);
            musics.add(music);
        }
        // The favourites are added on the backend before the screen opens, so the tab's first load
        // already shows all three.
        onTestThread(() -> SmartApiHelper.addFavoriteMusics(musics));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_course).performClick();
        ShadowLooper.idleMainLooper();
        View tab = null;
        // Finds the favourites fragment among those the activity holds. If none is found, tab
        // stays null and the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FavFragment) {
                tab = f.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.play_rv_list);
        TextView title = tab.findViewById(R.id.toolbar_title);
        // Waits until at least three rows exist and the title counts three songs.
        waitUntil(() -> list.getChildCount() >= 3 && "我喜欢的歌曲列表(3首)".contentEquals(title.getText()));
        assertEquals("小星星", ((TextView) list.getChildAt(1).findViewById(R.id.item_tv_title)).getText().toString());
        // Before multi-select, the edit view is GONE.
        assertEquals(View.GONE, tab.findViewById(R.id.view_edit).getVisibility());

        tab.findViewById(R.id.view_muilt_select).performClick();
        list.getChildAt(0).performClick();
        // Checks the first and third rows; the middle one, 300102, is left unchecked.
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife lets the next click through once the looper ran
        View editBar = activity.findViewById(R.id.ll_bottom_fav_edit);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        // Delete asks for confirmation. Only a CustomDialog that has a confirm button is
        // confirmed.
        editBar.findViewById(R.id.view_delete).performClick();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // other dialogs (loading, update prompt) may show too
            if (dialog instanceof CustomDialog && dialog.findViewById(R.id.confirm_btn) != null) {
                dialog.findViewById(R.id.confirm_btn).performClick();
            }
        }
        // After the deletion, the title must count one song and the adapter must hold at most two
        // items.
        waitUntil(() -> "我喜欢的歌曲列表(1首)".contentEquals(title.getText()) && list.getAdapter().getItemCount() <= 2);

        List<Long> left = new ArrayList<>();
        // Reads the favourites back from the backend, so the check does not depend on what the
        // screen shows.
        for (Music music : onTestThread(() -> SmartApiHelper.getFavoriteMusics(0, 0, 10)).getData().getItems()) {
            left.add(music.getId());
        }
        assertEquals(Collections.singletonList(300102L), left);
    }

    /** Runs a request blocking on the test thread, its "main thread" results included. */
    private static <T> T onTestThread(Supplier<Flowable<T>> request) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return request.get().timeout(5, TimeUnit.SECONDS).blockingFirst();
        } finally {
            RxAndroidPlugins.reset();
        }
    }
}
