/*
 * Lists the user's created videos, found in the My Video/Created folder on external storage, as a
 * two-column grid. Each onResume rescans the folder through loadVideoFiles, which reads the height
 * and width of each .mp4 or .3gp file with MediaMetadataRetriever. setupRecyclerView then rebuilds
 * the adapter from that scan. A tap goes through an interstitial ad step before the preview screen
 * opens with the file path; onCreate only binds the views, ads and buttons.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import app.ads.shared.core.adapter.VideoAdapter;
import app.ads.shared.core.model.CreatedVideo;
import app.ads.shared.core.util.FileComparator;

import com.quatazo.like.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LIKE_MyVideosActivity extends AppCompatActivity implements VideoAdapter.VideoClickListener {

    /**
     * Set in onCreate; used as the context for the folder lookup and for the adapter.
     */
    public static LIKE_MyVideosActivity instance;
    public ProgressBar progressBar;
    public Intent playIntent;
    public RecyclerView videoList;
    public LinearLayout startCreatingLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView backButton;
    /**
     * One retriever is kept for the whole scan and replaced for each matching file.
     */
    public MediaMetadataRetriever retriever;
    public TextView startCreatingButton;
    public StaggeredGridLayoutManager layoutManager;
    public VideoAdapter videoAdapter;
    /**
     * onResume reassigns this field with the return of loadVideoFiles, which is this same list
     * object, cleared and refilled.
     */
    public ArrayList<CreatedVideo> videos = new ArrayList<>();

    public static Intent getPlayIntent(LIKE_MyVideosActivity activity) {
        return activity.playIntent;
    }
    /**
     * Builds the path <external storage>/My Video/Created/ with a trailing separator, creating
     * each missing level with mkdir before returning.
     */
    public final String getCreatedFolder(Activity activity) {
        String myVideoPath = Environment.getExternalStorageDirectory().toString() + File.separator + "My Video";
        File myVideoFolder = new File(myVideoPath);
        if (!myVideoFolder.exists()) {
            myVideoFolder.mkdir();
        }
        File createdFolder = new File(myVideoFolder, "Created");
        if (!createdFolder.exists()) {
            createdFolder.mkdir();
        }
        return createdFolder.getAbsolutePath() + File.separator;
    }

    /**
     * Rescans from scratch: the list is cleared first, the files are sorted with
     * FileComparator.COMPARATOR, and only names ending exactly in ".mp4" or ".3gp" are added, so a
     * name like "clip.MP4" is left out. A file whose metadata can't be read, or whose height or
     * width isn't a number, is skipped and the scan goes on.
     */
    public ArrayList<CreatedVideo> loadVideoFiles() {
        try {
            this.videos.clear();
            File folder = new File(getCreatedFolder(instance));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // listFiles returns null when the path can't be listed; the checks below treat that
            // case as an empty folder.
            File[] videoFiles = folder.listFiles();
            if (videoFiles != null) {
                Arrays.sort(videoFiles, FileComparator.COMPARATOR);
            }
            if (videoFiles != null && videoFiles.length > 0) {
                for (File videoFile : videoFiles) {
                    if (!(videoFile == null || videoFile.getAbsolutePath() == null || videoFile.getAbsolutePath().isEmpty())) {
                        try {
                            if (videoFile.getName().endsWith(".mp4") || videoFile.getName().endsWith(".3gp")) {
                                // The previous file's retriever is released before the next is
                                // made; the last one is released after the loop.
                                if (this.retriever != null) {
                                    this.retriever.release();
                                }
                                this.retriever = new MediaMetadataRetriever();
                                this.retriever.setDataSource(videoFile.getAbsolutePath());
                                // The arguments are passed as name, path, height, width.
                                this.videos.add(new CreatedVideo(videoFile.getName(), videoFile.getAbsolutePath(), Integer.valueOf(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), Integer.valueOf(this.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))));
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                if (this.retriever != null) {
                    this.retriever.release();
                }
            }
            return this.videos;
        } catch (Throwable th) {
            // Any Throwable, checked or not, is thrown on as it is; see sneakyRethrow.
            throw sneakyRethrow(th);
        }
    }

    /**
     * Replaces the layout manager and the adapter on each call, so the grid always shows the
     * latest scan.
     */
    public void setupRecyclerView() {
        this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.videoList.setLayoutManager(this.layoutManager);
        this.videoAdapter = new VideoAdapter(this.videos, instance, this);
        this.videoList.setAdapter(this.videoAdapter);
    }


    @Override
    public void onVideoClicked(int position, CreatedVideo createdVideo) {
        // The file path goes under "filePath". The preview starts only from the ad callback's
        // onComplete, and mainClickCount is passed through unchanged.
        this.playIntent = new Intent(this, LIKE_VideoPreviewActivity.class);
        this.playIntent.putExtra("filePath", createdVideo.getFilePath());
        AdManager.getInstance().showInterstitialAt(this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                startActivity(getPlayIntent(LIKE_MyVideosActivity.this));
            }
        },AdManager.mainClickCount);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_my_videos);
        instance = this;


        Bundle localParams = new Bundle();
        localParams.putString("screen_name", "My Videos Screen");
        localParams.putString("full_text", "User's creations list screen opened");
        // loadAds finds the banner container itself, so it only needs setContentView to have run
        // first.
        loadAds();

        this.videoList = findViewById(R.id.rv_video_list);
        this.swipeRefresh = findViewById(R.id.swipe_video_list);
        this.progressBar = findViewById(R.id.progress_video_list);
        this.startCreatingButton = findViewById(R.id.btn_start_creating);
        this.backButton = findViewById(R.id.ib_back);
        this.startCreatingLayout = findViewById(R.id.layout_start_creating);
        // The pull gesture is turned off; the list updates through onResume instead.
        this.swipeRefresh.setEnabled(false);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // Opens the template grid and finishes this screen, so back from the grid doesn't return
        // here.
        this.startCreatingButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LIKE_MyVideosActivity.this.startActivity(new Intent(LIKE_MyVideosActivity.this, LIKE_MainActivity.class));
                LIKE_MyVideosActivity.this.finish();
            }
        });
    }

    public final void loadAds() {
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial2, AdManager.fbInterstitial5, AdManager.appNextInterstitial1);
        AdManager.getInstance().showNativeBannerAd(this, findViewById(R.id.banner_container6),
                AdManager.admobBanner1,AdManager.fbNativeBanner1);
    }
    public void onPause() {
        super.onPause();
    }

    /**
     * Rescans the folder on every resume so newly created videos appear.
     */
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        this.videos = loadVideoFiles();
        // The grid is rebuilt from the files, empty when there are none; with none, the
        // start-creating panel is shown. The spinner is hidden either way.
        setupRecyclerView();
        if (this.videos.size() == 0) {
            this.startCreatingLayout.setVisibility(View.VISIBLE);
        }
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * The unchecked cast lets the compiler infer T as RuntimeException at the call site, so a
     * checked Throwable leaves without a throws clause. The method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }
}
