// The start command's host: Robolectric starts the app from the launcher activity its manifest
// names, as Android would (LIKE_BaseApp first), then each screen that one starts in turn, printing
// every screen it reaches. Run it with: mvn -B test -Dtest=AppStart
package com.quatazo.like.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher activity and follows the screens it opens; returns the last one reached. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = open(intent);
            intent = nextStarted(Duration.ofSeconds(5));
        }
        return screen;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        return screen;
    }

    /**
     * Runs the main looper, letting answers from background threads come in, until an activity is
     * started or the time (on the looper's clock) is up.
     */
    public static Intent nextStarted(Duration limit) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < limit.toMillis(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        launch();
    }
}
