/*
 * Checks the recent-search list in MainRepository. It keeps at most eight keywords, newest first,
 * and re-inserting a keyword moves it to the front instead of duplicating it; clearing then leaves
 * nothing to read.
 */
package com.cyredex.smart.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyredex.common.utils.RxRetrofitApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainRepositoryTest {

    @Test
    public void recentSearchTagsKeepTheLatestEightNewestFirst() {
        RxRetrofitApp.init(RuntimeEnvironment.getApplication());
        MainRepository repository = MainRepository.getInstance();
        // The nine inserts k1 to k9 exceed the limit of eight, so k1 drops out. Re-adding k5 then
        // puts it first while the rest keep their newest-first order, giving the expected list.
        for (int i = 1; i <= 9; i++) {
            repository.insertSearchNearlyTag("k" + i).blockingFirst();
        }
        // searching an old keyword again moves it to the front instead of storing it twice
        repository.insertSearchNearlyTag("k5").blockingFirst();

        List<String> tags = repository.getSearchNearlyTag().blockingFirst();
        assertEquals(Arrays.asList("k5", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), tags);

        repository.clearSearchNearlyTag().blockingFirst();
        // toList gathers every emission, so this passes only if nothing at all is emitted after
        // clearing; a single empty list would give a one-item result.
        assertTrue(repository.getSearchNearlyTag().toList().blockingGet().isEmpty());
    }
}
