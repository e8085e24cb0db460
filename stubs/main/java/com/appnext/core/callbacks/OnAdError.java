// Stand-in for AppNext's OnAdError callback (see com.appnext.base.Appnext).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
