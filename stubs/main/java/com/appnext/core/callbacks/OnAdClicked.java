// Stand-in for AppNext's OnAdClicked callback (see com.appnext.base.Appnext).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
