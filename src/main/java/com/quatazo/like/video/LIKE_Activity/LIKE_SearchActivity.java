/*
 * Shows a list of VideoItem objects passed in through the "videoList" extra and narrows it as the
 * user types. onCreate finds the views, builds a VideoListAdapter over the list, and then calls
 * setupListeners. setupListeners ties the search field to the adapter's Filter and to whether the
 * trending label is shown. A tap on a row arrives at onVideoClicked, which sends the chosen item
 * as JSON to LIKE_PlayVideoActivity. The views must be found before setupListeners runs, because
 * its callbacks read them.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.VideoListAdapter;
import app.ads.model.VideoItem;
import com.google.gson.Gson;

import com.quatazo.like.video.R;

import java.util.ArrayList;

public class LIKE_SearchActivity extends AppCompatActivity implements VideoListAdapter.OnItemClickListener {

    public VideoListAdapter adapter;
    /**
     * Starts empty, and onCreate replaces it with the extra when the intent has extras. If extras
     * exist but lack "videoList", getSerializableExtra returns null and the field becomes null.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    public EditText searchField;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public TextView trendingLabel;

    /**
     * Hides the soft keyboard using the window token of whichever view has focus; when no view has
     * focus it does nothing. Any exception is printed and swallowed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getWindow().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupListeners() {
        // RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // EditText (Search Field)
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard only when the field loses focus; gaining focus leaves it as
                // it is.
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // Each text change shows the trending label only while the query is empty and passes the
        // current text to the adapter's Filter. Per android.widget.Filter, the filtering runs off
        // the UI thread and the results are published back on it.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, and both hold the same text. An empty query
                // (length 0) shows the label, and any other text hides it with GONE, so it takes
                // no space.
                if (searchField.getText().toString().length() == 0) {
                    trendingLabel.setVisibility(View.VISIBLE);
                } else {
                    trendingLabel.setVisibility(View.GONE);
                }
                // Skips filtering when no adapter has been built yet.
                if (adapter != null) {
                    adapter.getFilter().filter(searchField.getText().toString());
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the label and filter update once the edit has been applied to the
                // Editable, so the list matches the final text.
                if (searchField.getText().toString().length() == 0) {
                    trendingLabel.setVisibility(View.VISIBLE);
                } else {
                    trendingLabel.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.getFilter().filter(searchField.getText().toString());
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onVideoClicked(int position, VideoItem clickedObject) {
        trackVideo(String.valueOf(clickedObject.getVideoId()));
        // The item travels as a Gson JSON string under "video_object", so the receiving screen has
        // to parse it back into a VideoItem. CLEAR_TOP closes any activities above an instance of
        // the player screen that is already in the task.
        Intent intent = new Intent(LIKE_SearchActivity.this, LIKE_PlayVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_object", new Gson().toJson(clickedObject));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_search);

        Bundle bParams = new Bundle();
        bParams.putString("screen_name", "Search Screen");
        bParams.putString("full_text", "Search video from all videos screen opened");

        searchField = findViewById(R.id.et_search);
        backButton = findViewById(R.id.ib_back);
        recyclerView = findViewById(R.id.recycler_trending);
        trendingLabel = findViewById(R.id.text_trending);

        if (getIntent().getExtras() != null) {
            videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("videoList");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built before setupListeners runs, so the text callbacks find it non-null.
        adapter = new VideoListAdapter(videoList, this, LIKE_SearchActivity.this);
        recyclerView.setAdapter(adapter);

        setupListeners();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts like the system back key.
                onBackPressed();
            }
        });
    }

    public void trackVideo(String vId) {
    }
}
