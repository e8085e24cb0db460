// Stand-in for AppNext's OnAdOpened callback (see com.appnext.base.Appnext).
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
