package com.quatazo.like.video.LIKE_Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.model.VideoItem;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.quatazo.like.video.R;

/**
 * Plays the chosen template: "video_object" holds its VideoItem as Gson JSON, and its video URL
 * plays in a loop.
 */
public class LIKE_PlayVideoActivity extends AppCompatActivity {

    public VideoItem videoItem;
    public SimpleExoPlayer player;
    public PlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_activity_play_video);
        playerView = findViewById(R.id.player_view);

        videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(videoItem.videoUrl));
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
