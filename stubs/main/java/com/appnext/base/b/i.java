// Stand-in for AppNext's inner key-value store (com.appnext.base.b.i, no public name), kept in
// SharedPreferences; only what OperationService and the operations stand-in call.
package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class i {
    private static final i INSTANCE = new i();
    private SharedPreferences prefs;

    public static i cG() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
