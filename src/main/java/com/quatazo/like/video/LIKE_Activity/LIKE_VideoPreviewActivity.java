/*
 * Plays a local video file in a loop and lets the user share it or go back to the main screen. The
 * file path and a JSON-encoded VideoItem arrive as intent extras and are read in onCreate; onStart
 * reads them again if the item is still null. The player follows the activity's lifecycle: onStart
 * builds a new SimpleExoPlayer through initPlayer, onResume and onPause switch playWhenReady, and
 * onStop releases it, so each return to the screen gets a fresh player. handleClick routes taps by
 * view id to back, to an interstitial before going home, or to a share intent that exposes the
 * file through a FileProvider content URI.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.ads.AdManager;
import app.ads.model.VideoItem;

import com.quatazo.like.video.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.io.File;

public class LIKE_VideoPreviewActivity extends AppCompatActivity {

    public VideoItem videoItem;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * Replaced by the "filePath" extra. If that extra is missing this becomes null, and Uri.parse
     * in initPlayer then throws.
     */
    public String filePath = "";
    public ProgressBar progressBar;

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown name, which maps to false.
     */
    @SuppressLint("WrongConstant")
    public final boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Builds the player, attaches it to playerView and prepares a progressive source over
     * filePath. DefaultDataSource reads a path with no scheme as a local file. playWhenReady
     * starts playback once data is buffered, and REPEAT_MODE_ALL restarts the single item each
     * time it ends.
     */
    @SuppressLint("WrongConstant")
    public final void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
        playerView.setPlayer(player);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyVideoMakerApplication")),
                new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(filePath)));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);

        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        playerView.hideController();

        // Only onPlayerStateChanged acts; the other callbacks are empty or defer to the interface
        // defaults.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Show the progress bar while the player is buffering
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the bar's space in the layout, unlike GONE. It applies in
                    // the ready, idle and ended states.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Pauses by clearing playWhenReady, which keeps the loaded media and position so resumePlayer
     * can continue. It relies on the player built in onStart, which always runs before onPause.
     */
    public void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    /**
     * Registers the third set of interstitial ids together with appNextInterstitial1, and fills
     * banner_container11 with a native banner. onCreate calls this right after setContentView, so
     * the container can be found.
     */
    public final void loadAds() {
        AdManager.getInstance().initAds(this,
                AdManager.admobInterstitial3,
                AdManager.fbInterstitial3,
                AdManager.appNextInterstitial1);

        AdManager.getInstance().showNativeBannerAd(this,
                findViewById(R.id.banner_container11),
                AdManager.admobBanner1,
                AdManager.fbNativeBanner1);
    }

    /**
     * Sets playWhenReady again. onResume follows onStart, or a pause without a stop, so a player
     * exists here.
     */
    public final void resumePlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    @SuppressLint("WrongConstant")
    public void handleClick(View view) {
        // FileProvider.getUriForFile needs this authority to match a provider set up for the app;
        // otherwise it throws IllegalArgumentException.
        String authority = getPackageName() + ".provider";
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

            case R.id.ib_back_home:
                // Home is reached only through the interstitial callback, with
                // AdManager.mainClickCount passed along. CLEAR_TOP with NEW_TASK brings an
                // existing LIKE_MainActivity forward and closes the screens above it, and finish
                // drops this screen as well.
                AdManager.getInstance().showInterstitialAt(this, new AdManager.Callback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(LIKE_VideoPreviewActivity.this, LIKE_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                }, AdManager.mainClickCount);
                break;

            case R.id.iv_fb:
                // Shares the file to one app. setPackage limits the intent to that package,
                // FLAG_GRANT_READ_URI_PERMISSION lets it read the content URI, and the message
                // goes in EXTRA_TITLE. getUriForFile sits outside the try, so an exception from it
                // is not caught here.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(filePath).getAbsoluteFile()));
                shareIntent.putExtra(Intent.EXTRA_TITLE, "I\u2019ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The install check comes first; ActivityNotFoundException is still caught if the
                // launch fails. Each branch ends in break, so control never falls into the next
                // case.
                if (isAppInstalled("com.facebook.katana")) {
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        break;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(LIKE_VideoPreviewActivity.this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                        break;
                    }
                } else {
                    Toast.makeText(this, "Please Install Facebook", Toast.LENGTH_LONG).show();
                    break;
                }

            case R.id.iv_insta:
                // Same flow as the case above, bound to a different package.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(filePath).getAbsoluteFile()));
                shareIntent.putExtra(Intent.EXTRA_TITLE, "I\u2019ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setPackage("com.instagram.android");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (isAppInstalled("com.instagram.android")) {
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        break;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(LIKE_VideoPreviewActivity.this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                        break;
                    }
                } else {
                    Toast.makeText(this, "Please Install Instagram", Toast.LENGTH_LONG).show();
                    break;
                }

            case R.id.iv_wa:
                // Same flow again, except that the message goes in EXTRA_TEXT.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(filePath).getAbsoluteFile()));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "I\u2019ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setPackage("com.whatsapp");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (isAppInstalled("com.whatsapp")) {
                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                        break;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(LIKE_VideoPreviewActivity.this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                        break;
                    }
                } else {
                    Toast.makeText(this, "Please Install WhatsApp", Toast.LENGTH_LONG).show();
                    break;
                }

            case R.id.iv_share:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, authority, new File(filePath).getAbsoluteFile()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I\u2019ve use this Application. Download on Google Play..\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(Intent.createChooser(shareIntent, "Share Your Image!"));
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_video_preview);

        loadAds();

        playerView = findViewById(R.id.exo_player_video_detail);
        progressBar = findViewById(R.id.progressBar_exoplayer);

        Bundle bParams = new Bundle();
        bParams.putString("screen_name", "Video Preview Screen");
        bParams.putString("full_text", "Preview user's created video and share screen opened");

        // Gson.fromJson returns null for a null string, so a missing "video_object" leaves
        // videoItem null, and onStart tries again.
        if (getIntent().getExtras() != null) {
            videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the extras only when onCreate left videoItem null, then builds a new player on
        // every start to pair with the release in onStop.
        if (videoItem == null) {
            videoItem = new Gson().fromJson(getIntent().getStringExtra("video_object"), VideoItem.class);
            filePath = getIntent().getStringExtra("filePath");
            getIntent().getStringExtra("fileName");
        }
        initPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the player's resources; onStart builds a replacement on the next start.
        player.release();
    }
}
