/*
 * Shows the videos of one category, passed in as a Serializable extra, in a two-column staggered
 * grid and lets the user re-sort or refresh them. loadVideos posts a Volley request built from the
 * category id and sortBy. It refills the shared videos list from the response, then recreates the
 * layout manager and adapter. Swipe refresh, the retry button and the filter popup all call
 * loadVideos, which blocks touches while the list is empty and restores them on success, parse
 * failure or network error. A clicked video is turned into JSON and opened in the player from an
 * ad callback.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import com.quatazo.like.video.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIKE_CategoryDataActivity extends AppCompatActivity implements VideoListAdapter2.VideoClickListener {

    /**
     * Set in onCreate and used as the Context for network checks, the adapter and the player
     * intent.
     */
    public static LIKE_CategoryDataActivity instance;

    // Layout references
    public Toolbar toolbar;
    public ImageView backButton;
    public FrameLayout statusBar;
    public TextView titleText, tryAgainButton, noDataText;
    public ImageView filterButton;
    public LinearLayout tryAgainLayout;
    public ProgressBar progressBar;
    public RecyclerView videoList;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Holds the player intent between a click and the callback that starts it; getVideoIntent
     * reads it at callback time, so a later click replaces it.
     */
    public Intent videoIntent;

    // Extras and objects
    public Category category;
    public VideoListAdapter2 adapter;
    public PopupWindow filterPopup;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Sort order sent as sort_by; the filter popup sets it to "random", "popular", "newest" or
     * "oldest", and swipe refreshes and retries reuse it.
     */
    public String sortBy = "popular";
    /**
     * Backing list handed to the adapter; it can hold null entries between items, and whether it
     * is empty decides if a load locks input.
     */
    public ArrayList<VideoItem> videos= new ArrayList<>();

    /**
     * Sets up this screen's interstitials and puts a native banner in banner_container6; it runs
     * from onCreate after setContentView, so that view exists.
     */
    public final void loadAds() {
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial2, AdManager.fbInterstitial2, AdManager.appNextInterstitial1);
        AdManager.getInstance().showNativeBannerAd(this, findViewById(R.id.banner_container6), AdManager.admobBanner1, AdManager.fbNativeBanner1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_category_data);

        instance = this;

        loadAds();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name","Video list by Category Screen");
        bundle.putString("full_text", "List of videos filtered by category screen opened");


        if(getIntent() != null) {
            // The Category comes from the list screen's "categoryObject" extra; the title, URL and
            // logs below all read it.
            category = (Category) getIntent().getSerializableExtra("categoryObject");
        }

        backButton = findViewById(R.id.ib_back);
        statusBar = findViewById(R.id.status_bar);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.text_title);
        filterButton = findViewById(R.id.ib_filter);
        TextView connectionProblemText = findViewById(R.id.tv_connection_prob);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        progressBar = findViewById(R.id.progress_video_list);
        videoList = findViewById(R.id.rv_video_list);
        swipeRefresh = findViewById(R.id.swipe_video_list);
        noDataText = findViewById(R.id.text_no_data);

        titleText.setText(category.getTitle());

        if(AdManager.getInstance().isNetworkAvailable(instance)) {
            // Offline, the list is still the empty one from the field initializer, so the retry
            // layout is shown instead of loading.
            loadVideos(false, sortBy);
        } else {
            if(videos == null || videos.size() == 0) {
                tryAgainLayout.setVisibility(View.VISIBLE);
            }
        }

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads with the current sort and shows the swipe spinner
                // instead of the progress bar.
                loadVideos(true, sortBy);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initiatePopupWindow(filterButton);
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while still offline; once online it hides the retry layout
                // and runs a non-swipe load.
                if (AdManager.getInstance().isNetworkAvailable(instance)) {
                    tryAgainLayout.setVisibility(View.GONE);
                    loadVideos(false, sortBy);
                }

            }
        });

    }

    /**
     * Fetches the category's videos in the given sort order and rebuilds the grid; isSwipe picks
     * which indicator is shown and hidden, and whether a failure shows the retry layout.
     */
    @SuppressLint("WrongConstant")
    public void loadVideos(boolean isSwipe, String sortBy) {

        Log.e("sort_byyy",sortBy);
        Log.e("cat_id",String.valueOf(category.getId()));

        if(isSwipe) {
            swipeRefresh.setRefreshing(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }


        // Touches are blocked only when nothing is on screen yet; with items already shown, the
        // user can keep scrolling during a reload.
        if(videos != null && videos.size() > 0) {
            setInputLocked(false);
        } else {
            setInputLocked(true);
        }

        noDataText.setVisibility(View.GONE);

        // Both parameters go in the query string of a POST with no body; for category id 7 and the
        // default sort the URL ends in "?cat_id=7&sort_by=popular".
        String url = LIKE_StartActivity.categoryVideosUrl+"?cat_id="+String.valueOf(category.getId())+"&sort_by="+sortBy;


        // A new request queue is created for each load; Volley runs these listeners on the main
        // thread, so they update views directly.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Responce", "onResponse: "+response );
                try {
                    // a reload replaces the earlier results instead of appending to them
                    videos.clear();
                    JSONObject data = response.getJSONObject("data");


                    JSONArray templates = data.getJSONArray("templates");


                    for (int i = 0; i < templates.length(); i++) {
                        JSONObject jsonObject = templates.getJSONObject(i);


                        VideoItem item = new VideoItem();
                        // Numeric fields are read as text with getString and then parsed, so a
                        // numeric JSON value and a numeric string both work.
                        item.id=Integer.parseInt(jsonObject.getString("id"));
                        Log.e("titleeeee",""+jsonObject.getString("title"));
                        item.title=""+jsonObject.getString("title");
                        item.height=Integer.parseInt(jsonObject.getString("height"));
                        item.width=Integer.parseInt(jsonObject.getString("width"));
                        item.zip=""+jsonObject.getString("zip");
                        // parseBoolean gives true only for "true" in any letter case; any other
                        // text, such as "1", gives false.
                        item.isHot= Boolean.parseBoolean(jsonObject.getString("is_hot"));
                        // A modeFlag of "1" reads video_url, thumb_url and zip_url; any other
                        // value reads the our_ prefixed fields.
                        if (LIKE_StartActivity.modeFlag.equals("1"))
                        {
                            item.videoUrl = "" + jsonObject.getString("video_url");
                            item.thumbUrl = "" + jsonObject.getString("thumb_url");
                            item.zipUrl= "" + jsonObject.getString("zip_url");
                        }
                        else {
                            item.videoUrl = "" + jsonObject.getString("our_video_url");
                            item.thumbUrl = "" + jsonObject.getString("our_thumb_url");
                            item.zipUrl= "" + jsonObject.getString("our_zip_url");
                        }


                        item.isNew= Boolean.parseBoolean(jsonObject.getString("is_new"));

                        // every fourth position gets an empty slot
                        if (i % 4 == 0 && i != 0 ) {
                            // The null goes in before the item, so nine templates become
                            // 0,1,2,3,null,4,5,6,7,null,8, which is 11 entries.
                            videos.add(null);

                        }

                        videos.add(item);
                    }

                    // A new layout manager and adapter are built on every successful load; an
                    // empty result shows the no-data text.
                    setupRecycler();
                    // A size of 0 here means the templates array was empty, since each template
                    // adds at least one entry.
                    if(videos.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // On a parse failure setupRecycler is skipped and only templates parsed before
                    // it stay in videos; the lines after the catch still stop the indicator and
                    // unlock input.
                    e.printStackTrace();
                    Log.e("fetchfail3",e.getMessage());


                }
                // Loaded or not, the load is over.
                if(isSwipe){
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                setInputLocked(false);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley Fail 3: ","" + error.getMessage());

                // A failed swipe leaves the current list on screen; only a non-swipe load shows
                // the retry layout on error.
                if(isSwipe) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                Log.e("APPCUBE_MainActivity", "onFailure Message : "+error.getMessage());
                if(!isSwipe){
                    tryAgainLayout.setVisibility(View.VISIBLE);
                }
                // Input is unlocked on error too, so a failed first load cannot leave the window
                // untouchable.
                setInputLocked(false);

            }
        }) );




    }

    /**
     * Toggles FLAG_NOT_TOUCHABLE on the activity window; while it is set, no touch events reach
     * this screen's views.
     */
    public void setInputLocked(boolean locked) {
        if (locked) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    public void setupRecycler(){
        // Two columns of varying height scrolling vertically; the adapter is given the videos list
        // object itself and this activity as its click listener.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        adapter = new VideoListAdapter2(videos, instance, this);
        videoList.setAdapter(adapter);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onVideoClicked(int position, VideoItem item) {
        // The intent is built now but only started in the onComplete callback given to
        // showInterstitialAt, with innerClickCount as the count argument.
        videoIntent = new Intent(instance, LIKE_PlayVideoActivity.class);
        // With CLEAR_TOP, if a LIKE_PlayVideoActivity is already in the task, the activities above
        // it are closed instead of a new one being stacked over them.
        videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The item travels as Gson's JSON text, not as a Serializable.
        videoIntent.putExtra("video_object", new Gson().toJson(item));


        AdManager.getInstance().showInterstitialAt(this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                instance.startActivity(getVideoIntent(LIKE_CategoryDataActivity.this));
            }
        }, AdManager.innerClickCount);


    }

    /**
     * Static accessor the callback calls with the enclosing activity, so the field is read when
     * the player starts, not when the click happened.
     */
    public static Intent getVideoIntent(LIKE_CategoryDataActivity activity){
        return activity.videoIntent;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the sort menu; each of its four rows sets sortBy, runs a non-swipe load and dismisses
     * the popup.
     */
    public void initiatePopupWindow(View anchorView) {
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.like_layout_filter_popup, null);
            LinearLayout layoutRandom = layout.findViewById(R.id.layout_random);
            LinearLayout layoutPopular = layout.findViewById(R.id.layout_popular);
            LinearLayout layoutLatest = layout.findViewById(R.id.layout_latest);
            LinearLayout layoutOldest = layout.findViewById(R.id.layout_oldest);

            filterPopup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Being focusable lets the popup take key events, so the back key dismisses it first.
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(false);
            // Puts the popup under the toolbar: a 168 px toolbar with dpToPx(20.0) giving 60
            // yields y = 228, and dpToPx(15.0) sets the gap from the right edge.
            int y = toolbar.getHeight() + DimensionUtils.dpToPx(20.0);

            // shown below the toolbar at the top right
            filterPopup.showAtLocation(filterButton, Gravity.TOP | Gravity.RIGHT, DimensionUtils.dpToPx(15.0), y);

            layoutRandom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortBy = "random";
                    loadVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });

            layoutPopular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortBy = "popular";
                    loadVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });

            layoutLatest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortBy = "newest";
                    loadVideos(false, sortBy);
                    filterPopup.dismiss();
                }
            });

            layoutOldest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sortBy = "oldest";
                    loadVideos(false, sortBy);
                    filterPopup.dismiss();

                }
            });


        } catch (Exception e) {
            // A failure while building or showing the popup is only logged; the screen keeps its
            // list and sort.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
