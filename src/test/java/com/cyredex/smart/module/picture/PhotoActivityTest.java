/*
 * Starts the photo viewer with three image URLs and checks that its page counter shows the current
 * photo's one-based index over the list size. It checks this on opening and again after the pager
 * moves.
 */
package com.cyredex.smart.module.picture;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyredex.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoActivityTest {

    @Test
    public void pageCounterFollowsThePhotoShown() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:1/resource/app/picture/2001/1",
                "http://127.0.0.1:1/resource/app/picture/2001/2",
                "http://127.0.0.1:1/resource/app/picture/2001/3"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra(PhotoActivity.PHOTO_URL, urls);
        // setup() takes the activity through create, start and resume, so the counter should
        // already read 1/3 for the first page.
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        TextView page = activity.findViewById(R.id.tv_page);
        assertEquals("1/3", page.getText().toString());

        ((ViewPager) activity.findViewById(R.id.lvp_photo)).setCurrentItem(2);
        // Index 2 should read 3/3. Idling the main looper first runs whatever the page change
        // posted before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", page.getText().toString());
    }
}
