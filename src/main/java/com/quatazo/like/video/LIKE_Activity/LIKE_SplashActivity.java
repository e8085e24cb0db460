/*
 * A splash screen. It puts an encoded server value into LIKE_StartActivity.serverUrl, asks
 * AdManager to fetch remote settings, and after onComplete opens LIKE_StartActivity with a 2000 ms
 * delay. serverUrl is set here so that it is in place before the start screen's loadConfig
 * decrypts it.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.quatazo.like.video.R;

public class LIKE_SplashActivity extends AppCompatActivity {

    public static void proceedToStart(LIKE_SplashActivity activity) {
        activity.openStartScreen();
    }

    public final void openStartScreen() {
        // The delayed launch runs on the looper of the thread that calls this. finish removes the
        // splash, so back from the start screen does not return here.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(LIKE_SplashActivity.this, LIKE_StartActivity.class);
            startActivity(intent);
            finish();
        }, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_splash);

        LIKE_StartActivity.serverUrl = "C344ABACE282CBA70C428D3B153DDC5D3A15843F3E8D719FB1BF2764A55663398C8EDD803FC204CB304A4BA0D601B0E8";

        AdManager.getInstance().fetchRemoteSettings(this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                proceedToStart(LIKE_SplashActivity.this);
            }
        });
    }
}
