// Stand-in for AppNext's inner error reporter (com.appnext.core.g, no public name): logs the error.
package com.appnext.core;

import android.util.Log;

public final class g_2 {
    public static void c(Throwable throwable) {
        Log.e("Appnext", "operation failed", throwable);
    }
}
