/*
 * A home screen that turns stored, encoded settings into shared static URLs, loads ads and routes
 * button taps. onCreate shows a loading dialog that cannot be cancelled, runs loadConfig and then
 * loadAds, and dismisses the dialog after 2000 ms or in onDestroy. loadConfig relies on serverUrl
 * having been set by the splash screen and on LIKE_MainActivity's static paths, and it writes its
 * results back into those same static fields. onClick picks its action by view id and puts an
 * interstitial before the create and my-videos screens. The back key opens the rate screen instead
 * of leaving.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.CipherUtil;
import app.ads.model.Category;

import com.quatazo.like.video.LIKE_BaseApp;
import com.quatazo.like.video.LIKE_MoreApp.LIKE_MoreAppActivity;
import com.quatazo.like.video.LIKE_MoreApp.LIKE_RateActivity;
import com.quatazo.like.video.R;

import java.util.ArrayList;
import java.util.List;

public class LIKE_StartActivity extends AppCompatActivity {
    /**
     * Holds the encoded value, assigned by the splash screen, until loadConfig replaces it with
     * the decrypted one.
     */
    public static String serverUrl = "";
    /**
     * Only loadConfig sets this and categoryVideosUrl, so both stay null until the start screen
     * has been created in this process.
     */
    public static String templateListUrl;
    public static String categoryVideosUrl;
    public static List<Category> menuItems = new ArrayList<>();
    /**
     * "1" joins the paths with hyphens and "0" with underscores. Any other value leaves
     * categoryVideosUrl and templateListUrl unset (null).
     */
    public static String modeFlag = "1";
    public Dialog loadingDialog;

    /**
     * Opens this app's store page through the market scheme. When no app handles that scheme,
     * startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    public void rateApp() {
        String storeLink = "market://details?id=" + getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadConfig() {
        // Decrypt the stored values, then join them in the form chosen by modeFlag
        try {
            // Each field is overwritten in place, so after the first run it holds the decrypted
            // form. If a call throws, the fields not yet reached keep their encoded form, and the
            // join below still runs with them.
            serverUrl = CipherUtil.decrypt(this, serverUrl);
            LIKE_MainActivity.categoryVideosPath = CipherUtil.decrypt(this, LIKE_MainActivity.categoryVideosPath);
            LIKE_MainActivity.templateListPath = CipherUtil.decrypt(this, LIKE_MainActivity.templateListPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (modeFlag.equals("0")) {
            // Example: with a decrypted serverUrl "myappX" and categoryVideosPath "a-b" in mode "0",
            // categoryVideosUrl becomes "Xa_b".
            String serverBase = serverUrl.replace("myapp", "");
            categoryVideosUrl = serverBase + LIKE_MainActivity.categoryVideosPath.replace("-", "_");
            templateListUrl = serverBase + LIKE_MainActivity.templateListPath.replace("-", "_");
        } else if (modeFlag.equals("1")) {
            // In mode "1" the separators change the other way: a decrypted serverUrl "myappX" with
            // categoryVideosPath "a_b" gives "Xa-b".
            String serverBase = serverUrl.replace("myapp", "");
            categoryVideosUrl = serverBase + LIKE_MainActivity.categoryVideosPath.replace("_", "-");
            templateListUrl = serverBase + LIKE_MainActivity.templateListPath.replace("_", "-");
        }
    }

    /**
     * Registers the first set of interstitial ids with AdManager, then fills banner_container with
     * a banner and native_adplaceholder with a native ad. findViewById returns null if either view
     * is missing from the layout.
     */
    public final void loadAds() {
        AdManager.getInstance().initAds(this,
                AdManager.admobInterstitial1,
                AdManager.fbInterstitial1,
                AdManager.appNextInterstitial1);

        AdManager.getInstance().showBannerAd(this,
                findViewById(R.id.banner_container),
                AdManager.admobBanner1,
                AdManager.fbBanner1);

        AdManager.getInstance().showNativeAd(this,
                findViewById(R.id.native_adplaceholder),
                AdManager.admobNative1,
                AdManager.fbNative1);
    }

    @Override
    public void onBackPressed() {
        Intent intentRateApp = new Intent(LIKE_StartActivity.this, LIKE_RateActivity.class);
        startActivity(intentRateApp);
    }

    public void onClick(View v) {
        // The create and my-videos buttons start their screens only from the interstitial
        // callback, so navigation waits until AdManager calls onComplete. The more and privacy
        // buttons open their screens at once.
        switch (v.getId()) {
            case R.id.btn_create_video:
                AdManager.getInstance().showInterstitial(this, new AdManager.Callback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(LIKE_StartActivity.this, LIKE_MainActivity.class));
                    }
                });
                break;

            case R.id.btn_my_video:
                AdManager.getInstance().showInterstitial(this, new AdManager.Callback() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(LIKE_StartActivity.this, LIKE_MyVideosActivity.class));
                    }
                });
                break;

            case R.id.img_more:
                startActivity(new Intent(LIKE_StartActivity.this, LIKE_MoreAppActivity.class));
                break;

            case R.id.img_privacy:
                startActivity(new Intent(LIKE_StartActivity.this, LIKE_PrivacyActivity.class));
                break;

            case R.id.img_share:
                Bundle bShare = new Bundle();
                bShare.putString("full_text", "Share app recommend to friends.");

                // Any failure while building or launching the share chooser is swallowed, and the
                // user stays on this screen.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Video Status");
                    String sAux = "\nLet me recommend you this application\n\n";
                    // The shared text ends with a store link built from this app's package name.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;

            case R.id.img_rate:
                Bundle bRate = new Bundle();
                bRate.putString("full_text", "Rate app");

                rateApp();
                break;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_start);

        Bundle bParams = new Bundle();
        bParams.putString("screen_name", "Start Screen");
        bParams.putString("full_text", "Start screen opened");

        LIKE_BaseApp.getInstance();

        // setCancelable(false) blocks dismissal by back or by an outside tap, so the dialog stays
        // until the delayed task or onDestroy dismisses it.
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.like_dialog_loading);
        loadingDialog.setCancelable(false);
        try {
            // If show throws, the exception is ignored and the screen carries on without the
            // dialog.
            loadingDialog.show();
        } catch (Exception e) { }

        // Both calls run inside onCreate, before any button tap can open a following screen.
        loadConfig();
        loadAds();

        // If the activity is destroyed within 2000 ms, onDestroy has dismissed the dialog already
        // and this dismiss does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                loadingDialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity when the activity is
        // destroyed within the 2000 ms.
        loadingDialog.dismiss();
    }
}
