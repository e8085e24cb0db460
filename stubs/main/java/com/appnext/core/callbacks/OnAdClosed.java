// Stand-in for AppNext's OnAdClosed callback (see com.appnext.base.Appnext).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
