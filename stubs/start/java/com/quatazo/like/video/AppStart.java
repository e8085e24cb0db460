// The start command's host: Robolectric starts the app from the launcher activity its manifest
// names, as Android would (LIKE_BaseApp first), then each screen that one starts in turn, printing
// every screen it reaches. The start command first starts the template server's stand-in and
// stores the settings response that points the app at it, and at the end presses Create video.
// Run it with: mvn -B test -Dtest=AppStart
package com.quatazo.like.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import com.quatazo.like.video.LIKE_Activity.LIKE_MainActivity;
import com.quatazo.like.video.LIKE_Activity.LIKE_StartActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the launcher activity and follows the screens it opens; returns the last one reached. */
    public static Activity launch() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = open(intent);
            intent = nextStarted();
        }
        return screen;
    }

    /** What a new process starts with: no ad SDK initialised, the app's static state as declared. */
    public static void newProcess() {
        MobileAds.initialized = AudienceNetworkAds.initialized = Appnext.initialized = StartAppSDK.initialized = false;
        AdManager.instance = null;
        AdManager.prefs = null;
        AdManager.accountName = "";
        AdManager.adShowStatus = 1;
        AdManager.redirectOtherAppStatus = 0;
        AdManager.updateDialogStatus = 0;
        AdManager.bannerCounter = AdManager.nativeCounter = AdManager.nativeBannerCounter = -1;
        AdManager.interstitialCounter = AdManager.interstitialCallCount = -1;
        LIKE_StartActivity.modeFlag = "1";
    }

    /** Stores the settings response the app falls back on when its settings request fails. */
    public static void storeSettings(String response) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("response", response).commit();
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        @SuppressWarnings("unchecked") T typed = (T) screen;
        return typed;
    }

    /** The next activity started within 5 s on the looper's clock, or null. */
    public static Intent nextStarted() throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        idleUntil(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * Runs the main looper, letting answers from background threads come in, until the condition
     * holds or 5 s on the looper's clock are up; says whether it holds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 5000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** The list's item at the position, once the list is laid out as a tall screen would show it. */
    public static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void start() throws Exception {
        TemplateServer server = TemplateServer.start();
        try {
            storeSettings(server.settings());
            Activity start = launch();
            start.findViewById(R.id.btn_create_video).performClick();
            LIKE_MainActivity main = open(nextStarted());
            idleUntil(() -> !main.videos.isEmpty());
            System.out.println("templates listed: " + main.videos.stream().filter(v -> v != null).count());
        } finally {
            server.stop();
        }
    }
}
