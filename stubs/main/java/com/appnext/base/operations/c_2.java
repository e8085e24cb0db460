// Stand-in for AppNext's inner operation runner (com.appnext.base.operations.c, no public name):
// it runs the named operation, which here only logs its name, and stamps the config's
// "<key>_lastupdate" in the store with the time it ran.
package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i;

public final class c_2 {
    public static final String TAG = "AppnextOperation";
    private static final c_2 INSTANCE = new c_2();

    public static c_2 bG() {
        return INSTANCE;
    }

    public void a(String name, com.appnext.base.a.b.c_2 config, Bundle extras) {
        Log.i(TAG, name);
        i.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }
}
