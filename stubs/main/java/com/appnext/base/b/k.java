// Stand-in for AppNext's inner advertising-id check (com.appnext.base.b.k, no public name): there is
// no advertising-id service here, so the user does not limit ad tracking.
package com.appnext.base.b;

import android.content.Context;

public final class k {
    public static boolean p(Context context) {
        return false;
    }
}
