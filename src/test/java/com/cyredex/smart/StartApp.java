/*
 * Runnable entry point that starts a local BackendServer, points the app at it through a system
 * property, and runs the single start method under JUnit so that Robolectric provides the Android
 * environment. start launches MainActivity and follows up to three started intents. It then prints
 * every visible text of the final screen and renders that screen to a PNG.
 */
package com.cyredex.smart;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ai.bradenia.speech.aiui.service.SmartSpeechService;
import com.cyredex.smart.module.main.MainActivity;
import com.cyredex.smart.player.PlayService;
import com.cyredex.smart.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the app as Android would under Robolectric — SmartApplication,
 * then the launcher MainActivity, then the screen it routes to — with the backend stand-in
 * running; prints the texts on screen and saves target/screenshots/start.png.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        // The port is passed as 0, and the port actually used is read back with getPort for the
        // base address.
        BackendServer backend = new BackendServer(0);
        backend.start();
        // Set before JUnit runs the method, so the app reads this address when it starts inside
        // the test.
        System.setProperty("smart.api.base", "http://127.0.0.1:" + backend.getPort());
        // Request.method runs only start, through its RobolectricTestRunner, so the Android
        // runtime is set up just as for a test.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        // The exit code is 0 only if start passed; the failure traces are printed and the server
        // is stopped first, and System.exit also ends any threads still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // What Android does and Robolectric doesn't: run the player's queued job (it creates
        // PlayService) and connect the speech service that the voice assistant binds.
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PlayService.class).create();
        // Any bindService call for SmartSpeechService receives the binder of a service set up
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmartSpeechService.class),
                Robolectric.setupService(SmartSpeechService.class).onBind(null));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next;
        // Follows at most three routing hops. Each hop builds the activity from its intent and
        // idles the looper so that its own redirects are queued. If nothing was started, the home
        // activity stays as the screen to report.
        for (int hops = 0; hops < 3
                && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; hops++) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        // The bitmap takes the size of the laid-out decor view; the qualifiers give a screen of
        // 720 by 1280 pixels at 2x density.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Pre-order walk: views that are not VISIBLE are skipped with their subtrees, and TextViews
     * with text, including subclasses such as Button, are printed with their simple class name
     * before their children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
