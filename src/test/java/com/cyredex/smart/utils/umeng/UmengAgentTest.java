/*
 * Calls four UmengAgent report methods one after another on the Robolectric application, passing a
 * plain label, a long id and a numeric string. No assertion follows, so the test passes by
 * reaching its end.
 */
package com.cyredex.smart.utils.umeng;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics events the screens report run through the analytics library, set up by the app's
 * start, without throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class UmengAgentTest {

    @Test
    public void reportedEventsDoNotThrow() {
        Application app = RuntimeEnvironment.getApplication();
        UmengAgent.reportUserRegisterShow(app);
        UmengAgent.reportMainBannerEnter(app, "banner");
        UmengAgent.reportPlateTodayShow(app, 7L);
        UmengAgent.reportAlbumPaySuccess(app, "12");
    }
}
