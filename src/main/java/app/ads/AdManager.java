/*
 * Mediates ads across AdMob, Facebook Audience Network, Appnext and StartApp, driven by a JSON
 * settings reply fetched from a server. fetchRemoteSettings posts the package name, a
 * signing-certificate hash and a launch code, then caches a successful reply in SharedPreferences.
 * applySettings parses the cached reply into static fields and prefs, initialises the SDKs, and
 * then either shows a store dialog or fires the Callback. Each show call builds a queue of
 * platform names from the cached fixed sequence or from a rotated alternate list, tries the head,
 * and on failure or a disabled network shifts the queue to the next platform. fetchRemoteSettings
 * or initAds must run before any show call because they set prefs, and interstitials must be
 * preloaded by initAds before they can be shown.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.quatazo.like.video.LIKE_Activity.LIKE_MainActivity;
import com.quatazo.like.video.LIKE_Activity.LIKE_StartActivity;
import com.quatazo.like.video.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Singleton class for AdManager.
 * This class includes all the functionality and methods of the module.
 */
public class AdManager {

    /**
     * Comma-separated list of app version codes that need an update; isUpdateRequired matches
     * against the copy stored in prefs under "app_versionCode".
     */
    public static String versionCode = "";
    /**
     * When 1, applySettings shows the install dialog for the package stored under
     * "app_newPackageName" instead of completing the callback.
     */
    public static int redirectOtherAppStatus = 0;
    public static String newPackageName = "";
    /**
     * Global ad switch: 0 makes every show method and initAds return early; it stays 1 until a
     * settings reply is parsed.
     */
    public static int adShowStatus = 1;
    /**
     * 0 selects the fixed platform sequence and 1 selects the rotating alternate list; the show
     * methods read the prefs copy of this value, not this field.
     */
    public static int howShowAd = 0;
    public static String adPlatformSequence = "";
    public static String alternateAdShow = "";
    public static int mainClickCount = 0;
    public static int innerClickCount = 0;
    /**
     * Lazily created by getInstance; the queues, ids and callback below belong to this shared
     * instance.
     */
    public static AdManager instance;
    public static String privacyPolicyLink = "";
    public static int updateDialogStatus = 0;
    public static int needInternet = 0;
    public static String admobAppId = "";
    public static String admobInterstitial1 = "";
    public static String admobInterstitial2 = "";
    public static String admobInterstitial3 = "";
    public static String admobInterstitial4 = "";
    public static String admobInterstitial5 = "";
    public static String admobBanner1 = "";
    public static String admobNative1 = "";
    public static String admobNative2 = "";
    public static String fbInterstitial1 = "";
    public static String fbInterstitial2 = "";
    public static String fbInterstitial3 = "";
    public static String fbInterstitial4 = "";
    public static String fbInterstitial5 = "";
    public static String fbBanner1 = "";
    public static String fbNativeBanner1 = "";
    public static String fbNative1 = "";
    public static String fbNative2 = "";
    public static String appNextInterstitial1 = "";
    public static String startAppId = "";
    /**
     * Per-network switches from the PLACEMENT section; 0 skips that network in initSdks, in the
     * load methods and in showInterstitialPlatform.
     */
    public static int admobShowStatus = 1;
    public static int fbShowStatus = 1;
    public static int appNextShowStatus = 1;
    public static int startAppShowStatus = 1;
    /**
     * Static so that every instance shares it. fetchRemoteSettings always sets it, and initAds
     * sets it only if it is still null; the show methods dereference it without a check.
     */
    public static SharedPreferences prefs;
    /**
     * Counters start at -1 so that the first pre-increment yields 0, which makes the first
     * rotation pick index 0 of the alternate list.
     */
    public static int bannerCounter = -1;
    public static int nativeCounter = -1;
    public static int interstitialCounter = -1;
    public static int nativeBannerCounter = -1;
    public static String accountName = "";
    /**
     * Overwritten by every public entry point; ad views, dialogs and SDK initialisation created
     * later all use the most recently passed activity.
     */
    public Activity activity;
    /**
     * Only gates the network check made on the very first run in fetchRemoteSettings.
     */
    public boolean checkInternet = true;
    /**
     * Ad unit ids stored by the show methods for the load methods to read; they stay null until
     * the matching show method has run once.
     */
    public String admobBannerId;
    public String admobBannerId2;
    public String admobNativeId;
    public String fbNativeId;
    public String fbNativeBannerId;
    public String fbBannerId;
    /**
     * Set by showInterstitialInternal; both public interstitial entry points pass false, so in
     * this class an exhausted queue always completes the callback.
     */
    public boolean requireInternet;
    /**
     * Platform names in try order; index 0 is the platform currently being tried. Each show call
     * replaces its queue, and each failure removes the head.
     */
    public ArrayList<String> bannerQueue = new ArrayList<>();
    public ArrayList<String> nativeQueue = new ArrayList<>();
    public ArrayList<String> interstitialQueue = new ArrayList<>();
    public ArrayList<String> nativeBannerQueue = new ArrayList<>();
    /**
     * Created by initAds; null means that network was never loaded, so showInterstitialPlatform
     * skips it.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Caller continuation pending for the current flow; it is cleared as soon as it is invoked so
     * that it fires only once.
     */
    public Callback callback;
    public String logTag = "facebooktag";
    /**
     * Built by fetchRemoteSettings from the decrypted base address plus query parameters.
     */
    public String settingsUrl = "";
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public Interstitial appNextInterstitial;
    /**
     * Counts every showInterstitialInternal call and is used only for the every-Nth gating.
     * interstitialCounter counts only calls that pass the gate and drives the rotation.
     */
    public static int interstitialCallCount = -1;

    public AdManager() {
    }

    /**
     * Singleton method to get instance of AdManager class
     *
     * @return The AdManager instance
     */
    public static AdManager getInstance() {
        // No locking is used, so the first call should come from a single thread such as the main
        // thread.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * @param activity Application Activity
     */
    public static void showNoInternetDialog(final Activity activity) {
        // The builder is cancelable by default, so pressing back dismisses the dialog and leaves
        // the activity running; only OK finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Internet Alert");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("You need to internet connection");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * Creates the Appnext interstitial, starts its load and attaches callbacks. Only the close
     * callback acts, by preloading the next ad and ending the caller's flow.
     */
    public final void loadAppNextInterstitial(final Activity activity, String appNextId) {
        InterstitialConfig config = new InterstitialConfig();
        // Lets the back button close the Appnext interstitial, which then reaches the close
        // callback below.
        config.backButtonCanClose = Boolean.TRUE;
        config.creativeType = "managed";
        config.orientation = "automatic";
        appNextInterstitial = new Interstitial(activity, appNextId, config);
        appNextInterstitial.loadAd();
        appNextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {

            }
        });
        appNextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        });
        appNextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

            }
        });
        appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reloads before notifying so that a later showInterstitialPlatform call can find
                // a loaded ad; if it finds none, it reloads again and moves on.
                appNextInterstitial.loadAd();
                notifyAdClosed();
            }
        });
    }

    /**
     * Builds the Facebook interstitial, then loads it with a listener whose dismiss handler
     * reloads the ad and completes the caller's flow. Load errors are not acted on; an unloaded ad
     * is handled later by the isAdLoaded check.
     */
    public final void loadFbInterstitial(Activity activity, String fbId) {
        fbInterstitial = new InterstitialAd(activity, fbId);
        InterstitialAdListener interstitialAdListener = new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                // Reloads the same object after it is dismissed so the next show can reuse it,
                // then completes the pending callback.
                getFbInterstitial(AdManager.this).loadAd();
                notifyAdClosed();
            }
        };
        fbInterstitial.loadAd(
                fbInterstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Load interstitial ads from the enabled ad networks
     *
     * @param activity    Application activity
     * @param admobAdUnit1 Admob AD id
     * @param fbAdUnit1    Facebook AD id
     * @param appNextAdUnit1   Appnext AD id
     */
    public void initAds(Activity activity, String admobAdUnit1, String fbAdUnit1, String appNextAdUnit1) {
        // Stored for initSdks, which storeSettings may call just below.
        this.activity = activity;

        // Created only when missing, so an earlier fetchRemoteSettings keeps its instance.
        if (prefs == null) {
            prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        }
        //check if a saved server response exists and the settings are not loaded yet
        boolean responseExists = !prefs.getString("response", "").isEmpty() && accountName.isEmpty();

        // An empty accountName means no reply has been parsed in this process yet, so a cached
        // reply from an earlier run is parsed here, setting the show switches tested below.
        if (responseExists) {
            storeSettings();
        }

        // With ads disabled, no interstitial object is created; showInterstitialInternal also
        // completes the callback immediately in that case.
        if (adShowStatus == 0) {
            return;
        }
        // Each network loads only when both its switch is 1 and the caller passed a non-empty unit
        // id; a skipped network leaves its interstitial null.
        if (admobShowStatus == 1) {
            if (!admobAdUnit1.isEmpty()) {
                loadAdmobInterstitial(activity, admobAdUnit1);
            }
        }
        if (fbShowStatus == 1) {
            if (!fbAdUnit1.isEmpty()) {
                loadFbInterstitial(activity, fbAdUnit1);
            }
        }
        if (appNextShowStatus == 1) {
            if (!appNextAdUnit1.isEmpty()) {
                loadAppNextInterstitial(activity, appNextAdUnit1);
            }
        }
    }

    /**
     * Drops the platform that just failed or was skipped and tries the new head. For example,
     * [Admob, Facebookaudiencenetwork] becomes [Facebookaudiencenetwork] after an AdMob failure
     * and loads the Facebook banner. Once the queue is empty, nothing more is tried.
     */
    public final void showNextBanner(ViewGroup v) {
        if (bannerQueue.size() != 0) {
            bannerQueue.remove(0);
            if (bannerQueue.size() != 0) {
                loadBannerPlatform(bannerQueue.get(0), v);
            }
        }
    }

    /**
     * Advances the interstitial queue. When no platform is left, the flow ends by completing the
     * callback unless requireInternet is set and a network is available, in which case the
     * callback is left pending.
     */
    public final void showNextInterstitial() {
        if (interstitialQueue.size() != 0) {
            interstitialQueue.remove(0);
            if (interstitialQueue.size() != 0) {
                showInterstitialPlatform(interstitialQueue.get(0));
            } else {
                // The queue has just run out after removing the last platform.
                if (requireInternet && isNetworkAvailable(activity)) {

                } else {
                    notifyAdClosed();
                }
            }
        } else {
            // Reached when the queue was already empty on entry.
            if (requireInternet && isNetworkAvailable(activity)) {

            } else {
                notifyAdClosed();
            }
        }
    }

    /**
     * Same shift-and-retry step as the banner queue, applied to the native-banner queue.
     */
    public final void showNextNativeBanner(ViewGroup v) {
        if (nativeBannerQueue.size() != 0) {
            nativeBannerQueue.remove(0);
            if (nativeBannerQueue.size() != 0) {
                loadNativeBannerPlatform(nativeBannerQueue.get(0), v);
            }
        }
    }

    /**
     * Same shift-and-retry step, applied to the native queue.
     */
    public final void showNextNative(ViewGroup v) {
        if (nativeQueue.size() != 0) {
            nativeQueue.remove(0);
            if (nativeQueue.size() != 0) {
                loadNativePlatform(nativeQueue.get(0), v);
            }
        }
    }

    /**
     * Open google play store with given app id.
     *
     * @param activity Activity context
     * @param appId    Application Id
     */
    public void openAppPage(Activity activity, String appId) {
        // Tries the market: scheme first, which needs a store app installed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appId));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
            activity.startActivity(intent);
        }
    }

    /**
     * An empty id or a disabled AdMob skips straight to the next queued platform. A null
     * admobBannerId would throw here, so this method is reached only through showBannerAd.
     */
    public final void loadAdmobBanner(final ViewGroup v) {
        if (admobBannerId.isEmpty() || admobShowStatus == 0) {
            showNextBanner(v);
            return;
        }
        final AdView adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(admobBannerId);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Clears whatever the container held before advancing, so a failed AdMob attempt
                // leaves the slot empty while the next platform loads.
                v.removeAllViews();
                advanceBanner(AdManager.this, v);
            }

            @Override
            public void onAdLoaded() {
                // The container is replaced only after a successful load, so earlier content stays
                // visible while the request is in flight.
                v.removeAllViews();
                v.addView(adView);
            }
        });
    }

    /**
     * Requests an AdMob unified native ad for admobNativeId, renders it into v on success and
     * advances the native queue on failure.
     */
    public final void loadAdmobNative(final ViewGroup v) {
        if (admobNativeId.isEmpty() || admobShowStatus == 0) {
            showNextNative(v);
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, admobNativeId);

        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Rendering goes through the static delegate, which calls inflateAdmobNativeAd.
                renderAdmobNativeAd(AdManager.this, nativeAd, v);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video creatives start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions adOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(adOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The container is not cleared on failure; the next platform's renderer replaces
                // its contents when it succeeds.
                advanceNative(AdManager.this, v);
            }

        };
        builder.withAdListener(adListener);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a standard banner-size AdView using admobBannerId2; on failure it advances the
     * native-banner queue rather than the banner queue.
     */
    public final void loadAdmobNativeBanner(final ViewGroup v) {
        if (admobBannerId2.isEmpty() || admobShowStatus == 0) {
            showNextNativeBanner(v);
            return;
        }

        final AdView adView = new AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(admobBannerId2);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                v.removeAllViews();
                advanceNativeBanner(AdManager.this, v);
            }

            @Override
            public void onAdLoaded() {
                v.removeAllViews();
                v.addView(adView);
            }
        });
    }

    /**
     * Platform names are matched exactly and with case. Banners support only "Admob" and
     * "Facebookaudiencenetwork", so a queued "AppNext", "StartApp" or an empty entry is skipped by
     * shifting the queue.
     */
    public void loadBannerPlatform(String s, final ViewGroup v) {
        if (s.equals("Admob")) {
            loadAdmobBanner(v);
        } else if (s.equals("Facebookaudiencenetwork")) {
            loadFbBanner(v);
        } else {
            showNextBanner(v);
        }
    }

    /**
     * An empty id or a disabled Facebook switch moves to the next platform without creating a
     * view.
     */
    public final void loadFbBanner(final ViewGroup v) {
        if (fbBannerId.isEmpty() || fbShowStatus == 0) {
            showNextBanner(v);
            return;
        }
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, fbBannerId, AdSize.BANNER_HEIGHT_50);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Unlike the AdMob path, the container is not cleared here, so any earlier banner
                // stays until the next platform loads.
                advanceBanner(AdManager.this, v);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The previous contents are swapped out only once the Facebook banner has actually
                // loaded.
                v.removeAllViews();
                v.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Loads a Facebook native ad for fbNativeId and renders it on load; an error advances the
     * native queue.
     */
    public final void loadFbNative(final ViewGroup v) {
        if (fbNativeId.isEmpty() || fbShowStatus == 0) {
            showNextNative(v);
            return;
        }

        final NativeAd nativeAd = new NativeAd(activity, fbNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                advanceNative(AdManager.this, v);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(getLogTag(AdManager.this), "Native ad is loaded and ready to be displayed!");

                // Renders only when the callback refers to the ad object created by this call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                } else {

                    renderFbNativeAd(AdManager.this, nativeAd, v);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Loads a Facebook native banner in two steps: load, then media download. Rendering happens
     * only after the media is ready.
     */
    public final void loadFbNativeBanner(final ViewGroup v) {
        if (fbNativeBannerId.isEmpty() || fbShowStatus == 0) {
            showNextNativeBanner(v);
            return;
        }
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, fbNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                advanceNativeBanner(AdManager.this, v);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one created here, and starts the
                // media download only for the matching ad.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                nativeBannerAd.downloadMedia();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Clears and reveals the container here because inflateFbNativeBannerAd appends
                // its layout without clearing it.
                v.removeAllViews();
                v.setVisibility(View.VISIBLE);
                renderFbNativeBannerAd(AdManager.this, nativeBannerAd, v);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Each branch requires a name match, an enabled network and, except for StartApp, a created
     * interstitial; otherwise the final else skips to the next platform. An ad that is not yet
     * loaded gets a reload for next time and the queue moves on at once. For example, with [Admob,
     * AppNext] and AdMob still loading, the AppNext ad is shown if it is loaded. A shown ad
     * completes the callback from its own close listener.
     */
    public final void showInterstitialPlatform(String s) {
        if (s.equals("Admob") && admobShowStatus == 1 && admobInterstitial != null) {
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                showNextInterstitial();
            }
        } else if (s.equals("Facebookaudiencenetwork") && fbShowStatus == 1 && fbInterstitial != null) {
            if (fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            } else {
                fbInterstitial.loadAd();
                showNextInterstitial();
            }
        } else if (s.equals("AppNext") && appNextShowStatus == 1 && appNextInterstitial != null) {

            if (appNextInterstitial.isAdLoaded()) {
                appNextInterstitial.showAd();
            } else {
                appNextInterstitial.loadAd();
                showNextInterstitial();
            }
        } else if (s.equals("StartApp") && startAppShowStatus == 1) {
            // StartApp needs no preloading: a fresh StartAppAd is created for each show, and its
            // listener either ends the flow on hide or advances the queue when nothing is
            // displayed.
            StartAppAd startAppAd = new StartAppAd(activity);
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    notifyAdClosed();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    advanceInterstitial(AdManager.this);
                }
            });
        } else {
            showNextInterstitial();
        }
    }

    /**
     * Native ads support only "Admob" and "Facebookaudiencenetwork"; any other name shifts the
     * native queue.
     */
    public final void loadNativePlatform(String s, final ViewGroup v) {
        if (s.equals("Admob")) {
            loadAdmobNative(v);
        } else if (s.equals("Facebookaudiencenetwork")) {
            loadFbNative(v);
        } else {
            showNextNative(v);
        }
    }

    /**
     * Load native banner ad from different platforms
     *
     * @param s  String name of AD network
     * @param v ViewGroup of Native banner
     */
    public void loadNativeBannerPlatform(String s, final ViewGroup v) {
        // Same exact-name dispatch for native banners; unknown names shift the native-banner
        // queue.
        if (s.equals("Admob")) {
            loadAdmobNativeBanner(v);
        } else if (s.equals("Facebookaudiencenetwork")) {
            loadFbNativeBanner(v);
        } else {
            showNextNativeBanner(v);
        }
    }

    /**
     * Show new update packageName dialog
     *
     * @param newPackageName New Package Name
     */
    public void showUpdateDialog(final String newPackageName) {
        // Builds a full-width dialog that sends the user to the store listing of newPackageName.
        final Dialog dialog = new Dialog(activity);
        // Not cancelable, and no code path dismisses it, so the dialog stays until the activity
        // goes away; applySettings does not complete the callback when it shows this dialog.
        dialog.setCancelable(false);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.like_installnewappdialog, null);
        dialog.setContentView(dialogView);

        TextView update = dialogView.findViewById(R.id.update);
        TextView txt_title = dialogView.findViewById(R.id.txt_title);
        TextView txt_decription = dialogView.findViewById(R.id.txt_decription);

        // When the target is this app's own package, the wording is "Update" and the description
        // is hidden; for any other package the wording is "Install", with the explanation shown.
        if (activity.getPackageName().equals(newPackageName)) {
            update.setText("Update Now");
            txt_title.setText("Update our new app now and enjoy");
            txt_decription.setText("");
            txt_decription.setVisibility(View.GONE);
        } else {
            update.setText("Install Now");
            txt_title.setText("Install our new app now and enjoy");
            txt_decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        }

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the https listing URL; if no activity can handle it, the exception is
                    // swallowed and the click does nothing.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + newPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });
        // On Lollipop and later the dialog is created before it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
        // The window is sized after show, so the dialog spans the full width while its height
        // wraps the content; the transparent background lets the layout draw its own shape.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Show Admob and Facebook banner ad
     *
     * @param activity Activity context
     * @param v        ViewGroup for banner ad
     * @param abUnit1   Admob AD Unit Id
     * @param abUnit2   Facebook AD Unit Id
     */
    public void showBannerAd(Activity activity, ViewGroup v, String abUnit1, String abUnit2) {
        // The ids are kept on the instance because loadAdmobBanner and loadFbBanner read them
        // after the queue is built.
        this.activity = activity;
        this.admobBannerId = abUnit1;
        this.fbBannerId = abUnit2;

        if (adShowStatus == 0) {
            return;
        }

        // The counter advances on every enabled call, even when the queue ends up empty, which
        // keeps the rotation moving.
        bannerCounter++;

        // Reads the prefs copies written by applySettings or storeSettings. With nothing cached,
        // the defaults give mode 0 and an empty sequence, so the queue stays empty and nothing
        // loads.
        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        bannerQueue = new ArrayList<>();

        // In mode 0 the queue is the sequence itself. For example, "Admob,Facebookaudiencenetwork"
        // gives [Admob, Facebookaudiencenetwork].
        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                bannerQueue.add(platform);
            }
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            String[] alternateAdShowArray = alternateAdShow.split(",");

            // Picks the alternate entry at index counter modulo list length; only indexes 0 to 10
            // can be picked. For example, with "Admob,Facebookaudiencenetwork" and counter 3, 3 %
            // 2 = 1, so Facebookaudiencenetwork goes first.
            for (int i = 0; i <= 10; i++) {
                if ((bannerCounter % alternateAdShowArray.length) == i) {
                    bannerQueue.add(alternateAdShowArray[i]);
                }
            }

            // Appends the fixed sequence as fallbacks, skipping only the entry equal to the head.
            // Continuing the example, the queue becomes [Facebookaudiencenetwork, Admob].
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                // If the rotation added nothing, no fallbacks are appended either. An empty
                // sequence splits into one empty name, which is appended and later skipped by the
                // platform dispatch.
                if (bannerQueue.size() != 0 && !bannerQueue.get(0).equals(platform)) {
                    bannerQueue.add(platform);
                }
            }
        }
        // Starts the chain; later steps come from the ad listeners calling showNextBanner.
        if (bannerQueue.size() != 0) {
            loadBannerPlatform(bannerQueue.get(0), v);
        }
    }

    /**
     * Show Interstitial ad from the configured networks: Admob, Facebook, Appnext, StartApp
     *
     * @param activity Activity context
     * @param callback Callback context
     */
    public void showInterstitial(Activity activity, Callback callback) {
        // A count of 0 disables the every-Nth gate, so every call tries to show an ad.
        showInterstitialInternal(activity, callback, false, 0);
    }

    /**
     * Show Interstitial ad after specific counts
     *
     * @param activity Activity context
     * @param callback Callback context
     * @param count    Counts after which ad to be shown
     */
    public void showInterstitialAt(Activity activity, Callback callback, int count) {
        // Shows only on calls whose overall index is a multiple of count; on the other calls the
        // callback completes immediately.
        showInterstitialInternal(activity, callback, false, count);
    }

    /**
     * Show Admob and Facebook native ad
     *
     * @param activity Activity context
     * @param v        ViewGroup for Native ad
     * @param abUnit1   Admob AD Unit Id
     * @param abUnit2   Facebook AD Unit Id
     */
    public void showNativeAd(Activity activity, ViewGroup v, String abUnit1, String abUnit2) {
        // Same flow as showBannerAd, but it fills nativeQueue and dispatches through
        // loadNativePlatform.
        this.activity = activity;
        this.admobNativeId = abUnit1;
        this.fbNativeId = abUnit2;

        if (adShowStatus == 0) {
            return;
        }

        // Shared with showNativeAdWithMode, so the rotation continues across both methods.
        nativeCounter++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeQueue = new ArrayList<>();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                nativeQueue.add(platform);
            }
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            String[] alternateAdShowArray = alternateAdShow.split(",");

            for (int i = 0; i <= 10; i++) {
                if ((nativeCounter % alternateAdShowArray.length) == i) {
                    nativeQueue.add(alternateAdShowArray[i]);
                }
            }

            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(platform)) {
                    nativeQueue.add(platform);
                }
            }
        }
        if (nativeQueue.size() != 0) {
            loadNativePlatform(nativeQueue.get(0), v);
        }
    }

    /**
     * Show Admob and Facebook banner native ad
     *
     * @param activity Activity context
     * @param v        ViewGroup for Native banner ad
     * @param abUnit1   Admob AD Unit Id
     * @param abUnit2   Facebook AD Unit Id
     */
    public void showNativeBannerAd(Activity activity, ViewGroup v, String abUnit1, String abUnit2) {
        // The AdMob id is stored in admobBannerId2, which loadAdmobNativeBanner uses for a
        // standard banner.
        this.activity = activity;
        this.admobBannerId2 = abUnit1;
        this.fbNativeBannerId = abUnit2;

        if (adShowStatus == 0) {
            return;
        }
        // Has its own counter, so native-banner rotation is independent of banner and native
        // rotation.
        nativeBannerCounter++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeBannerQueue = new ArrayList<>();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                nativeBannerQueue.add(platform);
            }
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            String[] alternateAdShowArray = alternateAdShow.split(",");

            for (int i = 0; i <= 10; i++) {
                if ((nativeBannerCounter % alternateAdShowArray.length) == i) {
                    nativeBannerQueue.add(alternateAdShowArray[i]);
                }
            }

            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                if (nativeBannerQueue.size() != 0 && !nativeBannerQueue.get(0).equals(platform)) {
                    nativeBannerQueue.add(platform);
                }
            }
        }

        if (nativeBannerQueue.size() != 0) {
            loadNativeBannerPlatform(nativeBannerQueue.get(0), v);
        }
    }

    /**
     * Show Native ad on selected mode
     *
     * @param activity Activity context
     * @param v        ViewGroup for Native ad
     * @param abUnit1  Admob AD Unit Id
     * @param abUnit2  Facebook AD Unit Id
     * @param sequence 0 to follow the platform sequence, 1 to use the alternate order
     */
    public void showNativeAdWithMode(Activity activity, ViewGroup v, String abUnit1, String abUnit2, int sequence) {
        // Same queue building as showNativeAd, except the mode comes from the sequence argument
        // instead of the cached "app_howShowAd".
        this.activity = activity;
        this.admobNativeId = abUnit1;
        this.fbNativeId = abUnit2;

        if (adShowStatus == 0) {
            return;
        }

        nativeCounter++;

        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        nativeQueue = new ArrayList<>();

        // Any sequence value other than 0 or 1, or an empty list for the chosen mode, leaves the
        // queue empty, so nothing loads.
        if (sequence == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                nativeQueue.add(platform);
            }
        } else if (sequence == 1 && !alternateAdShow.isEmpty()) {
            String[] alternateAdShowArray = alternateAdShow.split(",");

            for (int i = 0; i <= 10; i++) {
                if ((nativeCounter % alternateAdShowArray.length) == i) {
                    nativeQueue.add(alternateAdShowArray[i]);
                }
            }

            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                if (nativeQueue.size() != 0 && !nativeQueue.get(0).equals(platform)) {
                    nativeQueue.add(platform);
                }
            }
        }

        if (nativeQueue.size() != 0) {
            loadNativePlatform(nativeQueue.get(0), v);
        }
    }

    /**
     * Returns true without checking the network unless the cached settings require internet. When
     * they do and no network is up, it shows the dialog that finishes the activity and returns
     * false.
     */
    public final boolean ensureInternet(Activity activity) {
        boolean needInternet = prefs.getInt("app_needInternet", 0) == 1;
        if (needInternet) {
            if (isNetworkAvailable(activity)) {
                return true;
            } else {
                showNoInternetDialog(activity);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when the update dialog is enabled and the installed versionCode appears in
     * the cached comma list. For example, "3,4" with versionCode 4 matches "4"; entries are
     * compared as exact strings, so " 4" would not match.
     */
    public final boolean isUpdateRequired() {
        boolean update = prefs.getInt("app_updateAppDialogStatus", 0) == 1;
        if (update) {
            String[] updateVersions = prefs.getString("app_versionCode", "").split(",");
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // Looks up this app's own package; on failure the stack trace is printed and the
                // method returns false.
                packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;

                if (Arrays.asList(updateVersions).contains(versionCode + "")) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stores the callback first so that every later exit, whether an ad closes, the queue runs out
     * or ads are disabled, can complete it.
     */
    public void showInterstitialInternal(Activity activity, Callback callback, boolean requireInternet, int count) {
        this.callback = callback;
        this.activity = activity;
        this.requireInternet = requireInternet;

        // Counted before any check, so disabled or gated calls still advance the every-Nth
        // sequence.
        interstitialCallCount++;

        // With ads disabled, the caller's flow continues at once and the callback is cleared.
        if (adShowStatus == 0) {
            if (AdManager.this.callback != null) {
                AdManager.this.callback.onComplete();
                AdManager.this.callback = null;
            }
            return;
        }

        // With count 3, call indexes 0, 1, 2, 3 give remainders 0, 1, 2, 0, so calls 0 and 3 show
        // an ad; the first call always passes because 0 % count is 0.
        if (count != 0 && ((interstitialCallCount % count) != 0)) {
            if (AdManager.this.callback != null) {
                AdManager.this.callback.onComplete();
                AdManager.this.callback = null;
            }
            return;
        }

        // Advanced only for calls that pass the gates, so the rotation below picks platforms per
        // shown ad rather than per call.
        interstitialCounter++;

        int howShowAd = prefs.getInt("app_howShowAd", 0);
        String adPlatformSequence = prefs.getString("app_adPlatformSequence", "");
        String alternateAdShow = prefs.getString("app_alernateAdShow", "");
        interstitialQueue = new ArrayList<>();

        if (howShowAd == 0 && !adPlatformSequence.isEmpty()) {
            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                interstitialQueue.add(platform);
            }
        } else if (howShowAd == 1 && !alternateAdShow.isEmpty()) {
            String[] alternateAdShowArray = alternateAdShow.split(",");

            for (int i = 0; i <= 10; i++) {
                if ((interstitialCounter % alternateAdShowArray.length) == i) {
                    interstitialQueue.add(alternateAdShowArray[i]);
                }
            }

            String[] adPlatformSequenceArray = adPlatformSequence.split(",");
            for (int i = 0; i < adPlatformSequenceArray.length; i++) {
                String platform = adPlatformSequenceArray[i];
                if (interstitialQueue.size() != 0 && !interstitialQueue.get(0).equals(platform)) {
                    interstitialQueue.add(platform);
                }
            }
        } else {
            // Neither mode has a usable list, so the flow completes now; the queue stays empty and
            // the dispatch below is skipped.
            if (AdManager.this.callback != null) {
                AdManager.this.callback.onComplete();
                AdManager.this.callback = null;
            }
        }
        // In mode 1, if the rotation added nothing, the queue is empty and the callback stays
        // pending.
        if (interstitialQueue.size() != 0) {
            showInterstitialPlatform(interstitialQueue.get(0));
        }
    }

    /**
     * Fetch Remote Settings from server to use in app
     *
     * @param activity Activity context
     * @param callback Callback context
     */
    public void fetchRemoteSettings(Activity activity, Callback callback) {
        // The callback is completed later by applySettings, after the server round trip.
        this.callback = callback;
        this.activity = activity;
        // Always rebuilt here, so later show calls have prefs even when initAds was never called.
        prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        // Today's date is formatted as day, abbreviated month name and year, for comparison with
        // the stored date string.
        Date todayDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDate = dateFormat.format(todayDate);

        // The launch code sent to the server: 1 for the first run, 2 for the first launch on a new
        // day, and 3 otherwise.
        int appDownload = 3;

        String isInstall = prefs.getString("firsttime", "true");
        SharedPreferences.Editor edit = prefs.edit();

        if (isInstall.equals("true")) {
            edit.putString("date", currentDate);
            edit.putString("firsttime", "false");
            appDownload = 1;
            // On a first run with no network, the method returns before commit, so "firsttime"
            // stays "true" and the next launch again counts as a first run.
            if (checkInternet) {
                if (!isNetworkAvailable(activity)) {
                    showNoInternetDialog(activity);
                    return;
                }
            }
        } else {
            String storedDate = prefs.getString("date", "");
            // A change of calendar day, as a string compare, records the new date and reports code
            // 2.
            if (!currentDate.equals(storedDate)) {
                edit.putString("date", currentDate);
                appDownload = 2;
            }
        }
        // Committed synchronously, so the date and first-run flag persist before the request goes
        // out.
        edit.commit();

        try {
            // If decryption throws, settingsUrl keeps its previous value, which is empty on a
            // fresh instance.
            settingsUrl = CipherUtil.decrypt(activity, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All parameters travel in the query string; the hash from getSignatureHash has '+'
        // replaced so it survives form decoding.
        settingsUrl = settingsUrl + "?packageName=" + activity.getPackageName();
        settingsUrl = settingsUrl + "&apikey=" + getSignatureHash(activity);
        settingsUrl = settingsUrl + "&appDownload=" + appDownload;
        settingsUrl = settingsUrl + "&debug=false";

        // Uses the need-internet flag cached from an earlier reply. When this returns false, a
        // dialog is shown and the callback is not completed by this call.
        if (!ensureInternet(activity)) {
            return;
        }

        // A POST with a null body, so the server sees only the query parameters.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, settingsUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a reply with STATUS true replaces the cached reply; a missing
                            // STATUS key throws and is caught and logged.
                            boolean statusResponse = response.getBoolean("STATUS");
                            if (statusResponse) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("response", response.toString());
                                editor.commit();
                            } else {
                                Log.e("statuss", "Pass Wrong Data");
                            }
                        } catch (Exception e) {
                            Log.e("", "" + e.getMessage());
                        }
                        // applySettings runs whatever the outcome, so a failed or rejected request
                        // still configures ads from the last cached reply.
                        onSettingsLoaded(AdManager.this);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors also proceed to applySettings with the cached reply, so the
                // caller's flow continues offline.
                onSettingsLoaded(AdManager.this);
                Log.e("Volley Fail : ", "" + error.getMessage());
            }
        });
        // Creates a new Volley request queue for each call.
        Volley.newRequestQueue(activity).add(request);
    }

    /**
     * Returns the Base64 SHA-1 digest of the first signing certificate of a fixed package name,
     * not of context's package; it returns null when that package is missing, has no signatures,
     * or any step throws.
     */
    public final String getSignatureHash(Context context) {
        String hash = null;
        PackageManager pm = context.getPackageManager();
        try {
            // If this package is not installed, the exception is caught and the method returns
            // null, which string concatenation then sends as "null".
            PackageInfo packageInfo = pm.getPackageInfo("com.quatazo.like.video", PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            if (signatures.length > 0) {
                Signature signature = signatures[0];

                MessageDigest md = null;
                // "SHA" names the SHA-1 digest in the standard Java security providers.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                // NO_WRAP keeps the Base64 text on one line so it can be placed in a URL.
                hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // '+' would be read as a space by form decoding of the unencoded URL, so it is
                // replaced with '*'.
                hash = hash.replace("+", "*");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return hash;
    }

    /**
     * Parses the cached reply into static fields and prefs, then decides whether to show a store
     * dialog or to initialise the SDKs and complete the callback.
     */
    public final void applySettings() {
        String response = prefs.getString("response", "");
        if (!response.isEmpty()) {
            try {
                // Expects APP_SETTINGS and a PLACEMENT object with Admob, Facebookaudiencenetwork,
                // StartApp and AppNext entries. Any missing key throws and stops parsing: fields
                // read before the throw keep their new values, and the rest keep their old ones.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jSetting = jsonObject.getJSONObject("APP_SETTINGS");
                accountName = jSetting.getString("app_accountName");
                privacyPolicyLink = jSetting.getString("app_privacyPolicyLink");
                needInternet = jSetting.getInt("app_needInternet");
                updateDialogStatus = jSetting.getInt("app_updateAppDialogStatus");
                versionCode = jSetting.getString("app_versionCode");
                redirectOtherAppStatus = jSetting.getInt("app_redirectOtherAppStatus");
                newPackageName = jSetting.getString("app_newPackageName");
                adShowStatus = jSetting.getInt("app_adShowStatus");
                howShowAd = jSetting.getInt("app_howShowAd");
                adPlatformSequence = jSetting.getString("app_adPlatformSequence");
                alternateAdShow = jSetting.getString("app_alernateAdShow");
                mainClickCount = jSetting.getInt("app_mainClickCntSwAd");
                innerClickCount = jSetting.getInt("app_innerClickCntSwAd");

                //store settings in prefs
                SharedPreferences.Editor edit = prefs.edit();
                // These prefs copies are what the show methods, ensureInternet and
                // isUpdateRequired read later; they are written only when every APP_SETTINGS key
                // parsed.
                edit.putString("app_accountName", accountName);
                edit.putString("app_privacyPolicyLink", privacyPolicyLink);
                edit.putInt("app_needInternet", needInternet);
                edit.putInt("app_updateAppDialogStatus", updateDialogStatus);
                edit.putString("app_versionCode", versionCode);
                edit.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                edit.putString("app_newPackageName", newPackageName);
                edit.putInt("app_adShowStatus", adShowStatus);
                edit.putInt("app_howShowAd", howShowAd);
                edit.putString("app_adPlatformSequence", adPlatformSequence);
                edit.putString("app_alernateAdShow", alternateAdShow);
                edit.putInt("app_mainClickCntSwAd", mainClickCount);
                edit.putInt("app_innerClickCntSwAd", innerClickCount);
                edit.commit();

                //Admob placement
                JSONObject jPlacement = jsonObject.getJSONObject("PLACEMENT");
                JSONObject jAdmob = jPlacement.getJSONObject("Admob");

                admobShowStatus = jAdmob.getInt("ad_showAdStatus");
                admobAppId = jAdmob.getString("AppID");
                admobBanner1 = jAdmob.getString("Banner1");
                admobInterstitial1 = jAdmob.getString("Interstitial1");
                admobInterstitial2 = jAdmob.getString("Interstitial2");
                admobInterstitial3 = jAdmob.getString("Interstitial3");
                admobInterstitial4 = jAdmob.getString("Interstitial4");
                admobInterstitial5 = jAdmob.getString("Interstitial5");
                admobNative1 = jAdmob.getString("Native1");
                admobNative2 = jAdmob.getString("Native2");
                // The value is discarded, but the key must still exist or the parse aborts here.
                jAdmob.getString("RewardedVideo1");

                //Facebook placement
                JSONObject jFacebook = jPlacement.getJSONObject("Facebookaudiencenetwork");
                fbShowStatus = jFacebook.getInt("ad_showAdStatus");
                fbBanner1 = jFacebook.getString("Banner1");
                fbNativeBanner1 = jFacebook.getString("NativeBanner1");
                fbInterstitial1 = jFacebook.getString("Interstitial1");
                fbInterstitial2 = jFacebook.getString("Interstitial2");
                fbInterstitial3 = jFacebook.getString("Interstitial3");
                fbInterstitial4 = jFacebook.getString("Interstitial4");
                fbInterstitial5 = jFacebook.getString("Interstitial5");
                fbNative1 = jFacebook.getString("Native1");
                fbNative2 = jFacebook.getString("Native2");
                jFacebook.getString("RewardedVideo1");

                //StartApp placement
                JSONObject jStartApp = jPlacement.getJSONObject("StartApp");
                startAppShowStatus = jStartApp.getInt("ad_showAdStatus");
                startAppId = jStartApp.getString("AppID");

                //AppNext placement
                JSONObject jAppNext = jPlacement.getJSONObject("AppNext");
                appNextShowStatus = jAppNext.getInt("ad_showAdStatus");
                appNextInterstitial1 = jAppNext.getString("Interstitial1");

                // An empty Banner5 selects whether the app's start and main activities take their
                // server and path values from the Banner2-4 keys or the Native2-4 keys, recording
                // the choice as modeFlag "0" or "1".
                if (jAppNext.getString("Banner5").equals("")) {
                    LIKE_StartActivity.modeFlag = "0";
                    LIKE_StartActivity.serverUrl = jAppNext.getString("Banner2");
                    LIKE_MainActivity.categoryVideosPath = jAppNext.getString("Banner3");
                    LIKE_MainActivity.templateListPath = jAppNext.getString("Banner4");
                } else {
                    LIKE_StartActivity.modeFlag = "1";
                    LIKE_StartActivity.serverUrl = jAppNext.getString("Native2");
                    LIKE_MainActivity.categoryVideosPath = jAppNext.getString("Native3");
                    LIKE_MainActivity.templateListPath = jAppNext.getString("Native4");
                }

            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }

        // Uses the static fields, which keep earlier values if this parse failed. Neither dialog
        // branch completes the callback, so the caller's flow stops at the dialog.
        if (redirectOtherAppStatus == 1) {
            // The package comes from prefs, written above only when parsing of APP_SETTINGS
            // succeeded.
            String packageName = prefs.getString("app_newPackageName", "");
            showUpdateDialog(packageName);
        } else if (updateDialogStatus == 1) {
            if (isUpdateRequired()) {
                showUpdateDialog(activity.getPackageName() + "");
            } else {
                // A required-update setting that does not match the installed version behaves like
                // the normal path: SDKs are initialised and the callback fires once.
                initSdks();
                if (callback != null) {
                    callback.onComplete();
                    callback = null;
                }
            }
        } else {
            initSdks();
            if (callback != null) {
                callback.onComplete();
                callback = null;
            }
        }

    }

    /**
     * Performs the same parse as applySettings, but without setting the activity fields and
     * without the dialog or callback routing; initSdks runs only if the whole reply parsed.
     */
    public final void storeSettings() {
        String response = prefs.getString("response", "");
        if (!response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jSetting = jsonObject.getJSONObject("APP_SETTINGS");
                accountName = jSetting.getString("app_accountName");
                privacyPolicyLink = jSetting.getString("app_privacyPolicyLink");
                needInternet = jSetting.getInt("app_needInternet");
                updateDialogStatus = jSetting.getInt("app_updateAppDialogStatus");
                versionCode = jSetting.getString("app_versionCode");
                redirectOtherAppStatus = jSetting.getInt("app_redirectOtherAppStatus");
                newPackageName = jSetting.getString("app_newPackageName");
                adShowStatus = jSetting.getInt("app_adShowStatus");
                howShowAd = jSetting.getInt("app_howShowAd");
                adPlatformSequence = jSetting.getString("app_adPlatformSequence");
                alternateAdShow = jSetting.getString("app_alernateAdShow");
                mainClickCount = jSetting.getInt("app_mainClickCntSwAd");
                innerClickCount = jSetting.getInt("app_innerClickCntSwAd");

                //store settings in prefs
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("app_accountName", accountName);
                edit.putString("app_privacyPolicyLink", privacyPolicyLink);
                edit.putInt("app_needInternet", needInternet);
                edit.putInt("app_updateAppDialogStatus", updateDialogStatus);
                edit.putString("app_versionCode", versionCode);
                edit.putInt("app_redirectOtherAppStatus", redirectOtherAppStatus);
                edit.putString("app_newPackageName", newPackageName);
                edit.putInt("app_adShowStatus", adShowStatus);
                edit.putInt("app_howShowAd", howShowAd);
                edit.putString("app_adPlatformSequence", adPlatformSequence);
                edit.putString("app_alernateAdShow", alternateAdShow);
                edit.putInt("app_mainClickCntSwAd", mainClickCount);
                edit.putInt("app_innerClickCntSwAd", innerClickCount);
                edit.commit();

                //Admob placement
                JSONObject jPlacement = jsonObject.getJSONObject("PLACEMENT");
                JSONObject jAdmob = jPlacement.getJSONObject("Admob");

                admobShowStatus = jAdmob.getInt("ad_showAdStatus");
                admobAppId = jAdmob.getString("AppID");
                admobBanner1 = jAdmob.getString("Banner1");
                admobInterstitial1 = jAdmob.getString("Interstitial1");
                admobInterstitial2 = jAdmob.getString("Interstitial2");
                admobInterstitial3 = jAdmob.getString("Interstitial3");
                admobInterstitial4 = jAdmob.getString("Interstitial4");
                admobInterstitial5 = jAdmob.getString("Interstitial5");
                admobNative1 = jAdmob.getString("Native1");
                admobNative2 = jAdmob.getString("Native2");
                jAdmob.getString("RewardedVideo1");

                //Facebook placement
                JSONObject jFacebook = jPlacement.getJSONObject("Facebookaudiencenetwork");
                fbShowStatus = jFacebook.getInt("ad_showAdStatus");
                fbBanner1 = jFacebook.getString("Banner1");
                fbNativeBanner1 = jFacebook.getString("NativeBanner1");
                fbInterstitial1 = jFacebook.getString("Interstitial1");
                fbInterstitial2 = jFacebook.getString("Interstitial2");
                fbInterstitial3 = jFacebook.getString("Interstitial3");
                fbInterstitial4 = jFacebook.getString("Interstitial4");
                fbInterstitial5 = jFacebook.getString("Interstitial5");
                fbNative1 = jFacebook.getString("Native1");
                fbNative2 = jFacebook.getString("Native2");
                jFacebook.getString("RewardedVideo1");

                //StartApp placement
                JSONObject jStartApp = jPlacement.getJSONObject("StartApp");
                startAppShowStatus = jStartApp.getInt("ad_showAdStatus");
                startAppId = jStartApp.getString("AppID");

                //AppNext placement
                JSONObject jAppNext = jPlacement.getJSONObject("AppNext");
                appNextShowStatus = jAppNext.getInt("ad_showAdStatus");
                appNextInterstitial1 = jAppNext.getString("Interstitial1");

                // Placed last inside the try, so a reply missing any key leaves the SDKs
                // uninitialised by this call.
                initSdks();
            } catch (Exception e) {
                Log.e("eeee", e.getMessage());
            }
        }
    }

    /**
     * @param ctx Activity context
     * @return boolean true if connected with internet else false
     */
    public boolean isNetworkAvailable(Context ctx) {
        // getActiveNetworkInfo returns null when no network is active, which is treated as
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Renders a Facebook native banner into v by appending the layout; the caller clears v first.
     */
    public final void inflateFbNativeBannerAd(NativeBannerAd nativeBannerAd, ViewGroup v) {
        // Detaches any earlier registration so that the same ad can be registered on the new
        // views.
        nativeBannerAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View adView = inflater.inflate(R.layout.like_vads_nb_fb_dark, null);
        v.addView(adView);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView supplies the ad choices control, inserted at position 0 of its
        // container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adView.findViewById(R.id.b_name);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdBodyText());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIconView);
        clickableViews.add(nativeAdSocialContext);

        // Registers the root with the icon view and the four listed views as click targets.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * @param ad UnifiedNativeAd Object of Admob
     * @param v  ViewGroup for Native Ad
     */
    public final void inflateAdmobNativeAd(UnifiedNativeAd ad, ViewGroup v) {

        // Replaces v's contents with the AdMob native layout and binds each asset, hiding views
        // for assets that are null.
        v.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View adView = inflater.inflate(R.layout.like_ads_native_admob_dark, null);
        v.removeAllViews();
        v.addView(adView);

        UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.uadview);
        com.google.android.gms.ads.formats.MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        // Asset views must be registered on the UnifiedNativeAdView before setNativeAd so the SDK
        // can track them.
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());

        // Missing text assets become INVISIBLE so the layout keeps its shape.
        if (ad.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // A missing icon uses GONE, which collapses its space, unlike the other assets.
        if (ad.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Binds the ad to the populated view, which is what makes the registered views clickable
        // and tracked.
        nativeAdView.setNativeAd(ad);
        // The video controller is fetched but its result is not used.
        ad.getVideoController();
    }


    /**
     * Renders a Facebook native ad with media into v, replacing v's contents.
     */
    public final void inflateFbNativeAd(NativeAd ad, ViewGroup v) {
        v.setVisibility(View.VISIBLE);

        // Detaches any earlier registration before the ad is bound to the new layout.
        ad.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);
        View adView = inflater.inflate(R.layout.like_ads_native_fb_dark, null);
        v.removeAllViews();
        v.addView(adView);

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.nativview);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space when there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);

        // The media view and the icon view are passed separately; the title, body, button, icon
        // and social context are the click targets.
        ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Initialises only the networks whose switch is 1, using the activity from the most recent
     * entry point; StartApp also needs a non-empty app id.
     */
    public final void initSdks() {
        if (admobShowStatus == 1) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            // This second initialize call passes the AdMob app id from the settings.
            MobileAds.initialize(activity, admobAppId);
        }
        if (fbShowStatus == 1) {
            AudienceNetworkAds.initialize(activity);
            AdSettings.addTestDevice("");
        }
        if (appNextShowStatus == 1) {
            Appnext.init(activity);
        }
        if (startAppShowStatus == 1 && !startAppId.isEmpty()) {
            StartAppSDK.init(activity, startAppId, false);
        }
    }

    /**
     * Notifies the pending callback once and clears it.
     */
    public void notifyAdClosed() {
        // Clearing after the call means that a second close event, such as an ad closing after the
        // flow already ended, does not run the caller's continuation again.
        if (callback != null) {
            callback.onComplete();
            callback = null;
        }
    }

    /**
     * Creates and starts loading an AdMob interstitial. Load failures are not acted on here;
     * showInterstitialPlatform checks isLoaded and moves on when the ad is not ready.
     */
    public final void loadAdmobInterstitial(Activity activity, String admobId) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(admobId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // reload for the next show, then continue the flow
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                notifyAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The failure is only passed to the superclass; an unloaded ad is handled later by
                // the isLoaded check at show time.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Static accessor used by the Facebook dismiss listener to reach the current interstitial.
     */
    public static InterstitialAd getFbInterstitial(AdManager adManager) {
        return adManager.fbInterstitial;
    }

    /**
     * Entry from both Volley callbacks into applySettings.
     */
    public static void onSettingsLoaded(AdManager adManager) {
        adManager.applySettings();
    }

    /**
     * Used by the StartApp listener when no ad was displayed.
     */
    public static void advanceInterstitial(AdManager adManager) {
        adManager.showNextInterstitial();
    }

    /**
     * Used by the banner failure listeners to move to the next platform.
     */
    public static void advanceBanner(AdManager adManager, ViewGroup v) {
        adManager.showNextBanner(v);
    }

    public static void advanceNative(AdManager adManager, ViewGroup v) {
        adManager.showNextNative(v);
    }

    /**
     * Supplies the log tag to the Facebook native listener.
     */
    public static String getLogTag(AdManager adManager) {
        return adManager.logTag;
    }

    /**
     * These render delegates route listener callbacks to the inflate methods on the given
     * instance.
     */
    public static void renderFbNativeAd(AdManager adManager, NativeAd nativeAd, ViewGroup v) {
        adManager.inflateFbNativeAd(nativeAd, v);
    }

    public static void renderAdmobNativeAd(AdManager adManager, UnifiedNativeAd unifiedNativeAd, ViewGroup v) {
        adManager.inflateAdmobNativeAd(unifiedNativeAd, v);
    }

    public static void renderFbNativeBannerAd(AdManager adManager, NativeBannerAd nativeBannerAd, ViewGroup v) {
        adManager.inflateFbNativeBannerAd(nativeBannerAd, v);
    }

    public static void advanceNativeBanner(AdManager adManager, ViewGroup v) {
        adManager.showNextNativeBanner(v);
    }

    /**
     * Called when the ad flow is finished: the ad was closed, no ad could be shown,
     * ads are disabled, or the remote settings were applied.
     */
    public interface Callback {
        /**
         * Invoked at most once per flow, because every caller clears the callback after invoking
         * it.
         */
        void onComplete();
    }
}
