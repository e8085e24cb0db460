package com.quatazo.like.video.LIKE_MoreApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.quatazo.like.video.R;

/**
 * Shown on Back from the start screen: asks the user to rate the app, and offers to stay or to
 * leave the app.
 */
public class LIKE_RateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_activity_rate);
        findViewById(R.id.btn_rate).setOnClickListener(v -> AdManager.getInstance().openAppPage(this, getPackageName()));
        findViewById(R.id.btn_stay).setOnClickListener(v -> finish());
        findViewById(R.id.btn_exit).setOnClickListener(v -> finishAffinity());
    }
}
