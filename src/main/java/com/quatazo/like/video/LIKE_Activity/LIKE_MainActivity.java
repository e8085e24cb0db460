/*
 * Shows a two-column grid of video templates fetched from the server, sorted by a key the user
 * picks in a popup. onCreate binds the views, sets up ads and starts the first load through
 * loadVideos. loadVideos posts the sort key as a form field, rebuilds the categories and videos
 * lists from the JSON reply, and hands the videos to a new adapter through setupGrid.
 * Pull-to-refresh, the try-again button and each of the four popup options all call loadVideos
 * again, with the current or a new sort key. A tap on a grid item goes through an interstitial ad
 * step before the play screen opens with the item as JSON.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import app.ads.adapter.VideoListAdapter2;
import app.ads.util.DimensionUtils;
import app.ads.model.Category;
import app.ads.model.VideoItem;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.quatazo.like.video.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIKE_MainActivity extends AppCompatActivity implements VideoListAdapter2.VideoClickListener{

    public static String categoryVideosPath = "72FB953312EF7A72EB50CE9D8E034D0F47F5D49628F20D82D9245818BEB8DE48";
    public static String templateListPath = "10D03F11D696008DE688B6DE00C5B084";
    /**
     * Static handle set in onCreate; setupGrid, onVideoClicked and handleClick use it as the
     * context for the adapter and for the intents they build.
     */
    public static LIKE_MainActivity instance;
    /**
     * Built in onVideoClicked and read back through getPlayIntent when the ad callback runs, so it
     * always holds the intent of the last tapped item.
     */
    public Intent playIntent;
    public PopupWindow filterPopup;
    public ProgressBar progressBar;
    public RecyclerView videoList;
    public LinearLayout tryAgainLayout, categoryButton;
    public SwipeRefreshLayout swipeRefresh;
    public FrameLayout statusBar;
    public Toolbar toolbar;
    public ImageView filterButton;
    public TextView tryAgainButton;
    public StaggeredGridLayoutManager layoutManager;
    public VideoListAdapter2 videoAdapter;
    /**
     * Sort key sent with every load. It starts as "popular" and only the filter popup changes it,
     * so refreshes and retries reuse the last choice.
     */
    public String sortBy = "popular";
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Filled by loadVideos with null entries between groups of four. The same list object is
     * handed to the adapter and to the search screen.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * Static accessor that lets the anonymous ad callback reach the intent built for the tapped
     * item.
     */
    public static Intent getPlayIntent(LIKE_MainActivity activity) {
        return activity.playIntent;
    }

    /**
     * Shows the pull-to-refresh spinner when refreshing is true and the centre progress bar
     * otherwise, then posts sort to LIKE_StartActivity.templateListUrl. The reply handler and the
     * error handler both hide the same indicator that was chosen here.
     */
    @SuppressLint("WrongConstant")
    public void loadVideos(final boolean refreshing, final String sort) {
        if (refreshing) {
            this.swipeRefresh.setRefreshing(true);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        // Touches are locked only while nothing is listed yet, so a first or empty load cannot be
        // interrupted. A reload over existing items keeps the screen usable, and both the reply
        // path and the error path unlock it.
        if (this.videos == null || this.videos.size() <= 0) {
            setInputLocked(true);
        } else {
            setInputLocked(false);
        }
        // A POST; the sort key travels as a form field from getParams, which is why the header
        // below declares a url-encoded body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, LIKE_StartActivity.templateListUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // a reload replaces the earlier results instead of appending to them
                    LIKE_MainActivity.this.categories.clear();
                    LIKE_MainActivity.this.videos.clear();
                    JSONObject data = response.getJSONObject("data");
                    JSONArray templates = data.getJSONArray("templates");
                    JSONArray categoryArray = data.getJSONArray("categories");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject item = categoryArray.getJSONObject(i);
                        Category category = new Category();
                        category.id = Integer.parseInt(item.getString("id"));
                        category.name = "" + item.getString("name");
                        String sortKey = "" + item.getString("sort_by");
                        String imageUrl;
                        // When LIKE_StartActivity.modeFlag is "1", the plain URL keys are read;
                        // any other value reads the our_-prefixed keys instead. The same rule
                        // picks the video, thumb and zip URLs below.
                        if (LIKE_StartActivity.modeFlag.equals("1")) {
                            imageUrl = "" + item.getString("image_url");
                        } else {
                            imageUrl = "" + item.getString("our_image_url");
                        }
                        LIKE_MainActivity.this.categories.add(category);
                    }
                    for (int i = 0; i < templates.length(); i++) {
                        JSONObject item = templates.getJSONObject(i);
                        VideoItem video = new VideoItem();
                        // The id, height and width arrive as strings in the JSON and are parsed to
                        // ints. is_hot and is_new are read as text, and anything other than "true"
                        // (in any case) parses to false.
                        video.id = Integer.parseInt(item.getString("id"));
                        Log.e("titleee", "" + item.getString("title"));
                        video.title = "" + item.getString("title");
                        video.height = Integer.parseInt(item.getString("height"));
                        video.width = Integer.parseInt(item.getString("width"));
                        video.zip = "" + item.getString("zip");
                        video.isHot = Boolean.parseBoolean(item.getString("is_hot"));
                        if (LIKE_StartActivity.modeFlag.equals("1")) {
                            video.videoUrl = "" + item.getString("video_url");
                            video.thumbUrl = "" + item.getString("thumb_url");
                            video.zipUrl = "" + item.getString("zip_url");
                        } else {
                            video.videoUrl = "" + item.getString("our_video_url");
                            video.thumbUrl = "" + item.getString("our_thumb_url");
                            video.zipUrl = "" + item.getString("our_zip_url");
                        }
                        video.isNew = Boolean.parseBoolean(item.getString("is_new"));
                        // every fourth item after the first is preceded by a null entry
                        if (i % 4 == 0) {
                            if (i != 0) {
                                LIKE_MainActivity.this.videos.add(null);
                            }
                            LIKE_MainActivity.this.videos.add(video);
                        } else {
                            LIKE_MainActivity.this.videos.add(video);
                        }
                    }
                    // Runs only when the whole reply parsed. A JSONException skips it and leaves
                    // the lists as far as they were filled before the failure.
                    LIKE_MainActivity.this.setupGrid();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("fetchfail2", e.getMessage());
                }
                // Loaded or not, the load is over.
                if (refreshing) {
                    LIKE_MainActivity.this.swipeRefresh.setRefreshing(false);
                } else {
                    LIKE_MainActivity.this.progressBar.setVisibility(View.GONE);
                }
                LIKE_MainActivity.this.setInputLocked(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Volley Fail 2: ", volleyError.getMessage() + "");
                if (refreshing) {
                    LIKE_MainActivity.this.swipeRefresh.setRefreshing(false);
                } else {
                    LIKE_MainActivity.this.progressBar.setVisibility(View.GONE);
                }
                Log.e("PVMZ_MainActivity", "onFailure Message : " + volleyError.getMessage());
                // A failed pull-to-refresh only stops its spinner. The try-again panel appears
                // only for loads that used the progress bar.
                if (!refreshing) {
                    LIKE_MainActivity.this.tryAgainLayout.setVisibility(View.VISIBLE);
                }
                LIKE_MainActivity.this.setInputLocked(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("Content-Type", "application/x-www-form-urlencoded");
                return hashMap;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("sort_by", sort);
                return hashMap;
            }

            // JsonObjectRequest sends its JSON body, so the form body of getParams is built here.
            @Override
            public byte[] getBody() {
                // With sort "newest" the body becomes sort_by=newest, with the value
                // percent-encoded by Uri.Builder.
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> param : getParams().entrySet()) {
                    form.appendQueryParameter(param.getKey(), param.getValue());
                }
                return form.build().getEncodedQuery().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // A new Volley request queue is built for each load, with this activity as its context.
        Volley.newRequestQueue(this).add(request);
    }


    /**
     * While FLAG_NOT_TOUCHABLE is set, the window ignores every touch, including the swipe and
     * retry controls.
     */
    public void setInputLocked(boolean locked) {
        if (locked){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }


    }

    public void setupGrid() {
        // Builds a fresh two-column vertical layout manager and adapter on every call instead of
        // notifying the old adapter, so each completed load redraws the grid from the start.
        if (this.videos != null) {
            this.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            this.videoList.setLayoutManager(this.layoutManager);
            this.videoAdapter = new VideoListAdapter2(this.videos, instance, this);
            this.videoList.setAdapter(this.videoAdapter);
        }
    }

    public void trackVideoTitle(String title) {



    }

    @Override
    @SuppressLint("WrongConstant")
    public void onVideoClicked(int i, final VideoItem videoItem) {
        trackVideoTitle(String.valueOf(videoItem.getTitle()));
        this.playIntent = new Intent(instance, LIKE_PlayVideoActivity.class);
        // CLEAR_TOP closes an existing play screen above this one instead of stacking a new one.
        this.playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tapped item is serialized with Gson and passed under "video_object" for the play
        // screen to read.
        this.playIntent.putExtra("video_object", new Gson().toJson(videoItem));


        // The play screen is started only from onComplete, so it opens once AdManager reports the
        // interstitial step finished. innerClickCount is passed through unchanged.
        AdManager.getInstance().showInterstitialAt(this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                instance.startActivity(getPlayIntent(LIKE_MainActivity.this));
            }
        },AdManager.innerClickCount);
    }

    /**
     * Dispatches on the clicked view's id. Search opens only when videos has entries, and it
     * receives the list with its null separators still in place.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.img_filter) {
            initiatePopupWindow(this.filterButton);
        } else if (id == R.id.img_search && this.videos != null && this.videos.size() > 0) {
            startActivity(new Intent(instance, LIKE_SearchActivity.class).putExtra("videoList", this.videos));
        }
    }

    /**
     * Inflates the sort menu on each call, replacing the previous filterPopup. Each option stores
     * its key in sortBy, reloads with the progress bar, then dismisses the popup. If building or
     * showing the popup fails, the exception is printed and no popup appears.
     */
    public final void initiatePopupWindow(View view) {
        try {
            View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.like_layout_filter_popup, null);
            LinearLayout layoutRandom = layout.findViewById(R.id.layout_random);
            LinearLayout layoutPopular = layout.findViewById(R.id.layout_popular);
            LinearLayout layoutLatest = layout.findViewById(R.id.layout_latest);
            LinearLayout layoutOldest = layout.findViewById(R.id.layout_oldest);
            this.filterPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable, so the popup takes key input such as back while it is shown.
            this.filterPopup.setFocusable(true);
            this.filterPopup.setOutsideTouchable(false);
            // The popup sits at the top right, 15dp from the right edge and 20dp below the toolbar.
            this.filterPopup.showAtLocation(this.filterButton, Gravity.TOP | Gravity.RIGHT, DimensionUtils.dpToPx(15.0d), this.toolbar.getHeight() + DimensionUtils.dpToPx(20.0d));
            layoutRandom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LIKE_MainActivity.this.sortBy = "random";
                    LIKE_MainActivity.this.loadVideos(false, LIKE_MainActivity.this.sortBy);
                    LIKE_MainActivity.this.filterPopup.dismiss();
                }
            });
            layoutPopular.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LIKE_MainActivity.this.sortBy = "popular";
                    LIKE_MainActivity.this.loadVideos(false, LIKE_MainActivity.this.sortBy);
                    LIKE_MainActivity.this.filterPopup.dismiss();
                }
            });
            layoutLatest.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LIKE_MainActivity.this.sortBy = "newest";
                    LIKE_MainActivity.this.loadVideos(false, LIKE_MainActivity.this.sortBy);
                    LIKE_MainActivity.this.filterPopup.dismiss();
                }
            });
            layoutOldest.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LIKE_MainActivity.this.sortBy = "oldest";
                    LIKE_MainActivity.this.loadVideos(false, LIKE_MainActivity.this.sortBy);
                    LIKE_MainActivity.this.filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_main);
        // Set before any load or click can use it as a context.
        instance = this;


        AdManager.getInstance().initAds(this, AdManager.admobInterstitial4, AdManager.fbInterstitial4, AdManager.appNextInterstitial1);

        AdManager.getInstance().showNativeBannerAd(this, findViewById(R.id.banner_container6),
                AdManager.admobBanner1, AdManager.fbNativeBanner1);






        // The views must be bound before loadVideos runs below, because it touches progressBar and
        // swipeRefresh at once and its error path shows tryAgainLayout.
        FloatingActionButton floatButton = findViewById(R.id.fab);
        LinearLayout mainLayout = findViewById(R.id.main_layout);
        progressBar = findViewById(R.id.progress_video_list);

        videoList = findViewById(R.id.rv_video_list);
        swipeRefresh = findViewById(R.id.swipe_video_list);
        TextView tvNoData = findViewById(R.id.text_no_data);

        RelativeLayout drawerLayout = findViewById(R.id.drawer_layout_home);
        statusBar = findViewById(R.id.status_bar);
        toolbar = findViewById(R.id.toolbar);
        ImageView imgBack = findViewById(R.id.img_back);

         filterButton = findViewById(R.id.img_filter);
        ImageView searchButton = findViewById(R.id.img_search);
         categoryButton = findViewById(R.id.category_btn);
        ImageView ivCategory = findViewById(R.id.category_icon);
        TextView tvCategory = findViewById(R.id.text_category);
        ImageView catViewImage = findViewById(R.id.img_arrow);
        tryAgainButton = findViewById(R.id.btn_try_again);
        TextView tvconnpro = findViewById(R.id.tv_connection_prob);
        tryAgainLayout = findViewById(R.id.layout_try_again);

        Bundle localParams = new Bundle();
        localParams.putString("screen_name", "Main Screen");
        localParams.putString("full_text", "All video list by sorting screen opened");



        // With no network and an empty list, the try-again panel is shown and no load starts.
        if (AdManager.getInstance().isNetworkAvailable(this)) {
            loadVideos(false, this.sortBy);
        } else if (this.videos == null || this.videos.size() == 0) {
            this.tryAgainLayout.setVisibility(View.VISIBLE);
        }
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads with the current sortBy and shows only the swipe spinner.
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LIKE_MainActivity.this.loadVideos(true, LIKE_MainActivity.this.sortBy);
            }
        });
        this.categoryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The category screen opens only after a load has filled categories; before that
                // the tap does nothing.
                if (LIKE_MainActivity.this.categories != null && LIKE_MainActivity.this.categories.size() > 0) {
                    Intent intent = new Intent(LIKE_MainActivity.this, LIKE_CategoryListActivity.class);
                    intent.putExtra("categoryList", LIKE_MainActivity.this.categories);
                    LIKE_MainActivity.this.startActivity(intent);
                }
            }

        });
        this.tryAgainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without network the tap does nothing and the panel stays. With network it hides
                // the panel and reloads with the progress bar.
                if (AdManager.getInstance().isNetworkAvailable(LIKE_MainActivity.this)) {
                    LIKE_MainActivity.this.tryAgainLayout.setVisibility(View.GONE);
                    LIKE_MainActivity.this.loadVideos(false, LIKE_MainActivity.this.sortBy);
                }
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
