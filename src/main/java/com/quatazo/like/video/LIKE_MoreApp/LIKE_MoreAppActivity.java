package com.quatazo.like.video.LIKE_MoreApp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

/**
 * Opens the store's list of the publisher's other apps (the account the remote settings name),
 * in the web store where no store app answers.
 */
public class LIKE_MoreAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + AdManager.accountName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.accountName)));
        }
        finish();
    }
}
