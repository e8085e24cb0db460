// Stand-in for Audience Network's NativeBannerAd (see NativeAdBase): its media downloads at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    public void downloadMedia() {
        new Handler(Looper.getMainLooper()).post(() -> ((NativeAdListener) listener).onMediaDownloaded(this));
    }

    /**
     * Empty here, unlike the SDK, which tracks clicks and impressions.
     */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
