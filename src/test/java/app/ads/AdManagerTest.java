package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.quatazo.like.video.AppStart;
import com.quatazo.like.video.LIKE_Activity.LIKE_SplashActivity;
import com.quatazo.like.video.LIKE_Activity.LIKE_StartActivity;
import com.quatazo.like.video.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private TemplateServer server;
    private JSONObject settings;

    @Before
    public void startServer() throws Exception {
        server = TemplateServer.start();
        settings = new JSONObject(server.settings());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JSONObject section(String name) throws Exception {
        return name.equals("APP_SETTINGS") ? settings.getJSONObject(name) : settings.getJSONObject("PLACEMENT").getJSONObject(name);
    }

    private Activity launch() throws Exception {
        AppStart.storeSettings(settings.toString());
        return AppStart.launch();
    }

    /** The text of the ad shown in the container: a native ad's headline or title, else its kind. */
    private static String shown(View container) {
        ViewGroup group = (ViewGroup) container;
        if (group.getChildCount() == 0) {
            return null;
        }
        View ad = group.getChildAt(0);
        for (int id : new int[] {R.id.ad_headline, R.id.native_ad_title}) {
            TextView title = ad.findViewById(id);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return ad.getClass().getName();
    }

    @Test
    public void settingsAreAppliedAndAdsShowInTheirContainers() throws Exception {
        LIKE_StartActivity start = (LIKE_StartActivity) launch();
        assertEquals("Quatazo", AdManager.accountName);
        assertEquals(2, AdManager.innerClickCount);
        assertEquals("Admob,Facebookaudiencenetwork,AppNext,StartApp", AdManager.prefs.getString("app_adPlatformSequence", ""));
        assertEquals("com.google.android.gms.ads.AdView", shown(start.findViewById(R.id.banner_container)));
        assertEquals("admob-Native1", shown(start.findViewById(R.id.native_adplaceholder)));
    }

    @Test
    public void updateOrRedirectDialogStopsTheApp() throws Exception {
        section("APP_SETTINGS").put("app_updateAppDialogStatus", 1).put("app_versionCode", "7,1");
        assertEquals(LIKE_SplashActivity.class, launch().getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Now", ((TextView) dialog.findViewById(R.id.update)).getText().toString());

        section("APP_SETTINGS").put("app_updateAppDialogStatus", 0).put("app_redirectOtherAppStatus", 1).put("app_newPackageName", "com.other.app");
        assertEquals(LIKE_SplashActivity.class, launch().getClass());
        dialog = ShadowDialog.getLatestDialog();
        TextView install = dialog.findViewById(R.id.update);
        assertEquals("Install Now", install.getText().toString());
        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", AppStart.nextStarted().getDataString());
    }

    @Test
    public void firstStartOfflineShowsTheInternetAlert() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals(LIKE_SplashActivity.class, splash.getClass());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Alert", shadowOf(alert).getTitle().toString());
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void networksFollowTheSequenceAndPassOnWhenOffOrFailing() throws Exception {
        section("Admob").put("ad_showAdStatus", 0);
        LIKE_StartActivity start = (LIKE_StartActivity) launch();
        assertEquals("com.facebook.ads.AdView", shown(start.findViewById(R.id.banner_container)));
        assertEquals("fb-Native1", shown(start.findViewById(R.id.native_adplaceholder)));
        LinearLayout nativeBanner = new LinearLayout(start);
        AdManager.getInstance().showNativeBannerAd(start, nativeBanner, AdManager.admobBanner1, AdManager.fbNativeBanner1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fb-NativeBanner1", shown(nativeBanner));

        AdManager.admobShowStatus = 1;
        MobileAds.initialized = false;
        LinearLayout banner = new LinearLayout(start);
        AdManager.getInstance().showBannerAd(start, banner, AdManager.admobBanner1, AdManager.fbBanner1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.facebook.ads.AdView", shown(banner));
    }

    @Test
    public void alternateModeBeginsWithTheNextAlternateNetwork() throws Exception {
        section("APP_SETTINGS").put("app_howShowAd", 1);
        LIKE_StartActivity start = (LIKE_StartActivity) launch();
        // The start screen's banner took the first alternate, Audience Network.
        assertEquals("com.facebook.ads.AdView", shown(start.findViewById(R.id.banner_container)));
        LinearLayout banner = new LinearLayout(start);
        AdManager.getInstance().showBannerAd(start, banner, AdManager.admobBanner1, AdManager.fbBanner1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.google.android.gms.ads.AdView", shown(banner));
    }

    @Test
    public void interstitialsShowOnEveryCountthCallOnly() throws Exception {
        LIKE_StartActivity start = (LIKE_StartActivity) launch();
        AdManager ads = AdManager.getInstance();
        List<Boolean> shownAds = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<String> done = new ArrayList<>();
            ads.showInterstitialAt(start, () -> done.add("done"), 2);
            shownAds.add(!ads.admobInterstitial.isLoaded());
            assertEquals(List.of("done"), done);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(true, false, true, false), shownAds);
    }

    @Test
    public void adsOffGoesStraightOn() throws Exception {
        section("APP_SETTINGS").put("app_adShowStatus", 0);
        LIKE_StartActivity start = (LIKE_StartActivity) launch();
        assertNull(shown(start.findViewById(R.id.banner_container)));
        assertNull(AdManager.getInstance().admobInterstitial);
        List<String> done = new ArrayList<>();
        AdManager.getInstance().showInterstitial(start, () -> done.add("done"));
        assertEquals(List.of("done"), done);
    }
}
