// Stand-in for AppNext's Interstitial (see com.appnext.base.Appnext): it loads on the main thread
// for a non-empty placement once the SDK is initialised, and a shown ad opens and closes at once.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {
    private final String placementId;
    private OnAdOpened onAdOpened;
    private OnAdError onAdError;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Appnext.initialized && placementId != null && !placementId.isEmpty()) {
                loaded = true;
            } else if (onAdError != null) {
                onAdError.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        onAdOpened.adOpened();
        onAdClosed.onAdClosed();
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    /**
     * The callback is dropped in this stub, so no click is ever reported, unlike the AppNext SDK,
     * which calls it when the ad is tapped.
     */
    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }
}
