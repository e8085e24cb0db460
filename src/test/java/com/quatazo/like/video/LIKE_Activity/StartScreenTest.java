/*
 * Checks LIKE_StartActivity's buttons, its loading dialog and its back handling. Settings from a
 * local TemplateServer are stored before each launch. Most tests tap a button, read the next
 * started intent through AppStart.nextStarted, and open it as a screen only where its contents
 * matter.
 */
package com.quatazo.like.video.LIKE_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quatazo.like.video.AppStart;
import com.quatazo.like.video.LIKE_MoreApp.LIKE_MoreAppActivity;
import com.quatazo.like.video.LIKE_MoreApp.LIKE_RateActivity;
import com.quatazo.like.video.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private TemplateServer server;
    private LIKE_StartActivity start;

    @Before
    public void launch() throws Exception {
        server = TemplateServer.start();
        AppStart.storeSettings(server.settings());
        start = (LIKE_StartActivity) AppStart.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Taps the view with this id on the start screen and returns the intent that the tap started.
     */
    private Intent click(int id) throws InterruptedException {
        start.findViewById(id).performClick();
        return AppStart.nextStarted();
    }

    @Test
    public void loadingDialogClosesAfterTwoSeconds() throws Exception {
        LIKE_StartActivity again = AppStart.open(new Intent(start, LIKE_StartActivity.class));
        assertTrue(again.loadingDialog.isShowing());
        // At 1.9 s the dialog is still up. After 0.2 s more, 2.1 s in all, it has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(again.loadingDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(again.loadingDialog.isShowing());

        // A screen destroyed before the two seconds pass must not leave its dialog showing.
        ActivityController<LIKE_StartActivity> left = Robolectric.buildActivity(LIKE_StartActivity.class).setup();
        left.pause().stop().destroy();
        assertFalse(left.get().loadingDialog.isShowing());
    }

    @Test
    public void screenButtonsOpenTheirScreens() throws Exception {
        assertEquals(LIKE_MainActivity.class.getName(), click(R.id.btn_create_video).getComponent().getClassName());
        assertEquals(LIKE_MyVideosActivity.class.getName(), click(R.id.btn_my_video).getComponent().getClassName());

        LIKE_PrivacyActivity privacy = AppStart.open(click(R.id.img_privacy));
        WebView page = privacy.findViewById(R.id.web_privacy);
        assertEquals(server.baseUrl + "/privacy.html", shadowOf(page).getLastLoadedUrl());

        Intent more = click(R.id.img_more);
        assertEquals(LIKE_MoreAppActivity.class.getName(), more.getComponent().getClassName());
        LIKE_MoreAppActivity moreApps = AppStart.open(more);
        // Opening More Apps starts the store search for the publisher and finishes the screen at
        // once.
        assertEquals("market://search?q=pub:Quatazo", AppStart.nextStarted().getDataString());
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void shareAndRateGoToTheStore() throws Exception {
        Intent chooser = click(R.id.img_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.quatazo.like.video"));

        assertEquals("market://details?id=com.quatazo.like.video", click(R.id.img_rate).getDataString());
        // With checkActivities on, starting an intent that no activity handles throws, so the rate
        // tap takes its failure path and shows the sorry toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.findViewById(R.id.img_rate).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToRateAndLetsTheUserStayOrLeave() throws Exception {
        start.onBackPressed();
        Intent rateIntent = AppStart.nextStarted();
        assertEquals(LIKE_RateActivity.class.getName(), rateIntent.getComponent().getClassName());
        // Back opens the rate screen instead of finishing the start screen.
        assertFalse(start.isFinishing());

        LIKE_RateActivity rate = AppStart.open(rateIntent);
        rate.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.quatazo.like.video", AppStart.nextStarted().getDataString());
        // Stay finishes the rate screen, and so does Exit below; Rate opens the store page first.
        rate.findViewById(R.id.btn_stay).performClick();
        assertTrue(rate.isFinishing());

        rate = AppStart.open(rateIntent);
        rate.findViewById(R.id.btn_exit).performClick();
        assertTrue(rate.isFinishing());
    }
}
