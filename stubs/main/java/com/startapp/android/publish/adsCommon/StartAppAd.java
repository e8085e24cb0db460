// Stand-in for StartApp's StartAppAd (see StartAppSDK): once initialised, a shown ad is displayed
// and hidden at once; otherwise it is not displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!StartAppSDK.initialized) {
            listener.adNotDisplayed(this);
            return false;
        }
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
