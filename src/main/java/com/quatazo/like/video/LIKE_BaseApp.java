/*
 * Application subclass that installs MultiDex when its base context is attached and publishes
 * itself through a static instance once onCreate runs.
 */
package com.quatazo.like.video;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class LIKE_BaseApp extends Application {

    public static LIKE_BaseApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static LIKE_BaseApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs after the base context is attached, before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
