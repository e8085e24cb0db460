// Stand-in for Audience Network's banner AdView (see AudienceNetworkAds): a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        // Nothing is drawn once loaded; the real view renders the banner.
        AudienceNetworkAds.answer(this, placementId, config.listener, () -> { });
    }
}
