// Stand-in for StartApp's Ad (see StartAppSDK).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
