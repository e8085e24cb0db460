// Stand-in for AppNext's InterstitialConfig (see com.appnext.base.Appnext).
package com.appnext.ads.interstitial;

public class InterstitialConfig {
    public Boolean backButtonCanClose;
    public String creativeType;
    public String orientation;
}
