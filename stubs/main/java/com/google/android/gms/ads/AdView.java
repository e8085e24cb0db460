// Stand-in for Google Mobile Ads' banner AdView (see MobileAds): a plain empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here; the SDK sizes the banner by it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adUnitId, () -> listener.onAdLoaded(),
                () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}
