/*
 * Inflates every layout that has a source file in the app's own layout folder, using a context
 * with the app theme. It fails with a list that names each broken layout and the deepest cause of
 * its error. Layouts known only through R.layout, with no file here, are skipped. The test also
 * fails when nothing was inflated, so a wrong working directory cannot pass unnoticed.
 */
package com.cyredex.smart;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app (those under src/main/res/layout) inflates with the app theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // The path is relative to the working directory, so the test expects to run from the
            // module root.
            File file = new File("src/main/res/layout", field.getName() + ".xml");
            if (!file.exists()) {
                continue; // a library's layout
            }
            // Any file containing a merge tag is inflated into its own new FrameLayout with
            // attachToRoot true, as merge requires; every other layout is inflated against the
            // shared parent without being attached.
            boolean merge = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("<merge");
            try {
                inflater.inflate(field.getInt(null), merge ? new FrameLayout(context) : parent, merge);
                inflated++;
            } catch (Exception | Error e) {
                // Inflation failures come wrapped in outer exceptions, so the walk down to the
                // innermost cause reports the actual error.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty() && inflated > 0);
    }
}
