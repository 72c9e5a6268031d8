package com.drasafen.webvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drasafen.webvideo.ui.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandIns;

/**
 * Starts the stand-in servers and the app as it starts itself, and waits for its background loads.
 */
public class AppTestSupport {

    public static MainActivity startMain() throws Exception {
        StandIns.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    /** Opens the activity that the given one started last, as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
