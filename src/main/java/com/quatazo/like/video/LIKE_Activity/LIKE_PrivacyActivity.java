package com.quatazo.like.video.LIKE_Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.quatazo.like.video.R;

/**
 * Shows the privacy policy at the link the remote settings gave.
 */
public class LIKE_PrivacyActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_activity_privacy);
        webView = findViewById(R.id.web_privacy);
        webView.loadUrl(AdManager.privacyPolicyLink);
    }
}
