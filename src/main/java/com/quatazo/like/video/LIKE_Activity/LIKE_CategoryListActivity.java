/*
 * Lists the categories passed in a Serializable extra, giving each a color index that cycles
 * through the six icon resources. A chosen category's video screen opens from an ad callback. The
 * static colorIndex carries over between openings of this screen. The layout manager and adapter
 * are set up only when there is at least one category.
 */
package com.quatazo.like.video.LIKE_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.adapter.CategoryListAdapter;
import app.ads.model.Category;

import com.quatazo.like.video.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LIKE_CategoryListActivity extends AppCompatActivity implements CategoryListAdapter.CategoryClickListener{

    /**
     * Set in onCreate and set back to null in onDestroy.
     */
    public static LIKE_CategoryListActivity instance;

    /**
     * Static, so the cycle goes on from where the previous opening of this screen stopped instead
     * of starting again at 0.
     */
    public static int colorIndex = 0;

    // Layout references
    public ImageView backButton;
    public RecyclerView categoryList;

    // Extras and objects
    public ArrayList<Category> categories = new ArrayList<>();
    public CategoryListAdapter adapter;
    public Intent categoryIntent;
    public LinearLayoutManager layoutManager;

    /**
     * Six icons; the list's size sets the cycle length for colorIndex, and the list is also passed
     * to the adapter.
     */
    public static final List<Integer> iconResIds = Arrays.asList(
            R.drawable.latest_btn,
            R.drawable.romantic_btn,
            R.drawable.popular_btn,
            R.drawable.friendship_btn,
            R.drawable.birthday_btn,
            R.drawable.greeting_btn);

    public final void loadAds() {
        AdManager.getInstance().initAds(this, AdManager.admobInterstitial3, AdManager.fbInterstitial3, AdManager.appNextInterstitial1);
        AdManager.getInstance().showNativeBannerAd(this, findViewById(R.id.banner_container5), AdManager.admobBanner1, AdManager.fbNativeBanner1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_silike_activity_category_list);

        instance = this;

        loadAds();

        Bundle bundle = new Bundle();
        bundle.putString("screen_name","Category List Screen");
        bundle.putString("full_text", "List of categories screen opened");

        if(getIntent() != null) {
            // The extra may be absent, leaving categories null; the size check below then skips
            // the list setup.
            categories = (ArrayList<Category>) getIntent().getSerializableExtra("categoryList");
        }

        categoryList = findViewById(R.id.rv_category_list);
        backButton = findViewById(R.id.ib_back);

        if(categories != null && categories.size() > 0) {
            // Starting from colorIndex 0 with eight categories, they get 0,1,2,3,4,5,0,1 and
            // colorIndex ends at 2 for the next opening.
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).setColorIndex(colorIndex);
                if (colorIndex == iconResIds.size() - 1) {
                    colorIndex = 0;
                } else {
                    colorIndex++;
                }
            }
            layoutManager = new LinearLayoutManager(this);
            categoryList.setLayoutManager(layoutManager);
            adapter = new CategoryListAdapter(instance, categories, iconResIds, this);
            categoryList.setAdapter(adapter);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onCategoryClick(Category category) {
        // The Category goes under "categoryObject", the key the video screen reads; the intent is
        // kept in a field so the ad callback can start it.
        categoryIntent = new Intent(this, LIKE_CategoryDataActivity.class);
        categoryIntent.putExtra("categoryObject",category);
        AdManager.getInstance().showInterstitialAt(this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                startActivity(getCategoryIntent(LIKE_CategoryListActivity.this));
            }
        }, AdManager.mainClickCount);
    }

    /**
     * Reads the pending intent at callback time, so a second click before the callback fires
     * replaces the first.
     */
    public static Intent getCategoryIntent(LIKE_CategoryListActivity activity){
        return activity.categoryIntent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
