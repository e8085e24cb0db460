/*
 * Exercises the browsing screens against a local TemplateServer. The start screen gets the
 * server's settings, and its create button opens LIKE_MainActivity, which loads the template list.
 * The category list, category data, search and play screens are then opened through AppStart
 * helpers. Each screen loads asynchronously and hides its progress bar when done, so the tests
 * wait on that bar before reading lists. The tests check sort orders, the ad slots mixed into the
 * list, the retry panel after losing the network or hitting a failing URL, and both address forms
 * the settings can select.
 */
package com.quatazo.like.video.LIKE_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.model.Category;
import app.ads.model.VideoItem;

import com.quatazo.like.video.AppStart;
import com.quatazo.like.video.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TemplateServer;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    private TemplateServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server, which is stopped after the test.
        server = TemplateServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stores the settings JSON first, then launches the app and returns the activity that comes
     * up.
     */
    private Activity launch(String settings) throws Exception {
        AppStart.storeSettings(settings);
        return AppStart.launch();
    }

    /**
     * Taps create on the start screen, opens the activity that tap started, and waits until its
     * first load ends.
     */
    private LIKE_MainActivity openMain() throws Exception {
        launch(server.settings()).findViewById(R.id.btn_create_video).performClick();
        LIKE_MainActivity main = AppStart.open(AppStart.nextStarted());
        awaitLoad(main.progressBar);
        return main;
    }

    /**
     * Fails the test if the progress bar is still shown when AppStart.idleUntil gives up.
     */
    private static void awaitLoad(View progressBar) throws InterruptedException {
        assertTrue(AppStart.idleUntil(() -> progressBar.getVisibility() == View.GONE));
    }

    /**
     * Ad slots are null entries in the video list, so they map to null ids.
     */
    private static List<Integer> ids(List<VideoItem> videos) {
        List<Integer> ids = new ArrayList<>();
        for (VideoItem video : videos) {
            ids.add(video == null ? null : video.id);
        }
        return ids;
    }

    /**
     * Opens the filter popup of either the main screen or the category data screen, then taps the
     * chosen sort option inside it. The two screens keep their popups in same-named fields of
     * different classes, hence the cast.
     */
    private static void sortBy(Activity screen, View filterButton, int option) throws Exception {
        filterButton.performClick();
        View popup = screen instanceof LIKE_MainActivity
                ? ((LIKE_MainActivity) screen).filterPopup.getContentView()
                : ((LIKE_CategoryDataActivity) screen).filterPopup.getContentView();
        popup.findViewById(option).performClick();
    }

    @Test
    public void mainListSortsRefreshesAndKeepsAdSlots() throws Exception {
        LIKE_MainActivity main = openMain();
        // Most viewed first; a native ad slot stands before every fourth template after the first.
        assertEquals(Arrays.asList(8, 5, 2, 10, null, 7, 4, 12, 1, null, 9, 6, 3, 11), ids(main.videos));
        // Fourteen items: twelve templates plus the two ad slots.
        assertEquals(14, main.videoAdapter.getItemCount());

        sortBy(main, main.filterButton, R.id.layout_latest);
        awaitLoad(main.progressBar);
        // Latest first, with the ad slots still at indices 4 and 9.
        assertEquals(Arrays.asList(7, 2, 9, 4, null, 11, 6, 1, 8, null, 3, 10, 5, 12), ids(main.videos));

        int before = server.requests.get();
        // The refresh is triggered by calling the layout's private listener through reflection, in
        // place of a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeRefresh)).onRefresh();
        assertTrue(AppStart.idleUntil(() -> !main.swipeRefresh.isRefreshing()));
        // One more server request shows that the refresh fetched again. A first id of 7 shows that
        // it kept the latest-first sort.
        assertEquals(before + 1, server.requests.get());
        assertEquals(7, (int) main.videos.get(0).id);
    }

    @Test
    public void offlineOrFailingServerShowsTheTryAgainPanel() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Activity start = launch(server.settings());
        // Connectivity is cleared only after the start screen is up, so just the main screen opens
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start.findViewById(R.id.btn_create_video).performClick();
        LIKE_MainActivity main = AppStart.open(AppStart.nextStarted());
        assertEquals(View.VISIBLE, main.tryAgainLayout.getVisibility());

        main.tryAgainButton.performClick();
        // Retrying while still offline leaves the panel shown.
        assertEquals(View.VISIBLE, main.tryAgainLayout.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.tryAgainButton.performClick();
        // Once back online, retrying hides the panel and the full list of 14 loads.
        assertEquals(View.GONE, main.tryAgainLayout.getVisibility());
        awaitLoad(main.progressBar);
        assertEquals(14, main.videos.size());

        // Pointing the list URL at an unknown path makes the next sort's load fail, and the panel
        // is expected to show again.
        LIKE_StartActivity.templateListUrl = server.baseUrl + "/no-such-list";
        sortBy(main, main.filterButton, R.id.layout_oldest);
        assertTrue(AppStart.idleUntil(() -> main.tryAgainLayout.getVisibility() == View.VISIBLE));
    }

    @Test
    public void anAnswerWithoutItsDataStillEndsTheLoad() throws Exception {
        Activity start = launch(server.settings());
        // Category id 99 gives an answer without list data, and the load must still end.
        LIKE_StartActivity.templateListUrl = server.baseUrl + "/category-videos?cat_id=99";
        start.findViewById(R.id.btn_create_video).performClick();
        LIKE_MainActivity main = AppStart.open(AppStart.nextStarted());
        awaitLoad(main.progressBar);
        // Zero means the window no longer blocks touches once the load has ended.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Category unknown = new Category();
        unknown.id = 99;
        unknown.name = "Gone";
        // Category 99 is opened directly with a Category extra, because no row in the list leads
        // to it.
        LIKE_CategoryDataActivity gone = AppStart.open(new Intent(main, LIKE_CategoryDataActivity.class).putExtra("categoryObject", unknown));
        awaitLoad(gone.progressBar);
        assertEquals(0, gone.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void categoriesCycleTheirIconsAndListOneCategoryInTheChosenSort() throws Exception {
        LIKE_MainActivity main = openMain();
        main.categoryButton.performClick();
        LIKE_CategoryListActivity list = AppStart.open(AppStart.nextStarted());
        assertEquals(7, list.adapter.getItemCount());
        // Colour indices cycle through six values, starting from wherever the first category
        // lands. If the first is 4, the seven rows read 4, 5, 0, 1, 2, 3, 4.
        int first = list.categories.get(0).getColorIndex();
        for (int i = 0; i < 7; i++) {
            assertEquals((first + i) % 6, list.categories.get(i).getColorIndex());
        }
        android.widget.ImageView icon = AppStart.item(list.categoryList, 0).findViewById(R.id.category_icon);
        // The first row's icon must be created from the iconResIds entry at that row's colour
        // index.
        assertEquals((int) LIKE_CategoryListActivity.iconResIds.get(first), shadowOf(icon.getDrawable()).getCreatedFromResId());

        AppStart.item(list.categoryList, 0).performClick();
        LIKE_CategoryDataActivity love = AppStart.open(AppStart.nextStarted());
        awaitLoad(love.progressBar);
        assertEquals("Love", love.titleText.getText().toString());
        // The Love category in the default most-viewed order.
        assertEquals(List.of(2, 10, 1), ids(love.videos));

        sortBy(love, love.filterButton, R.id.layout_latest);
        awaitLoad(love.progressBar);
        assertEquals(List.of(2, 1, 10), ids(love.videos));
        sortBy(love, love.filterButton, R.id.layout_oldest);
        awaitLoad(love.progressBar);
        assertEquals(List.of(10, 1, 2), ids(love.videos));
    }

    @Test
    public void searchFiltersByTitleAsTyped() throws Exception {
        LIKE_MainActivity main = openMain();
        main.findViewById(R.id.img_search).performClick();
        LIKE_SearchActivity search = AppStart.open(AppStart.nextStarted());
        assertEquals(12, search.adapter.getItemCount());

        search.searchField.setText("LOVE");
        // Filtering finishes later, so the test idles until one item is left. Upper-case LOVE
        // still matches First Love, so matching ignores case.
        assertTrue(AppStart.idleUntil(() -> search.adapter.getItemCount() == 1));
        assertEquals("First Love", search.adapter.shown.get(0).getTitle());
        // The trending label is hidden while the query is not empty.
        assertEquals(View.GONE, search.trendingLabel.getVisibility());

        search.searchField.setText("");
        assertTrue(AppStart.idleUntil(() -> search.adapter.getItemCount() == 12));
        assertEquals(View.VISIBLE, search.trendingLabel.getVisibility());
    }

    @Test
    public void aTappedVideoPlaysItsTemplate() throws Exception {
        LIKE_MainActivity main = openMain();
        AppStart.item(main.videoList, 0).performClick();
        LIKE_PlayVideoActivity play = AppStart.open(AppStart.nextStarted());
        // Row 0 is the most viewed template, id 8, and the player is given its video path on the
        // server.
        assertEquals(8, play.videoItem.id);
        assertEquals(server.baseUrl + "/video/t8.mp4", play.player.getCurrentMediaItem().playbackProperties.uri.toString());

        main.findViewById(R.id.img_search).performClick();
        LIKE_SearchActivity search = AppStart.open(AppStart.nextStarted());
        // The search list has no ad slots, so row 1 is id 5, second in most-viewed order.
        AppStart.item(search.recyclerView, 1).performClick();
        play = AppStart.open(AppStart.nextStarted());
        assertEquals(5, play.videoItem.id);

        main.categoryButton.performClick();
        LIKE_CategoryListActivity list = AppStart.open(AppStart.nextStarted());
        AppStart.item(list.categoryList, 1).performClick();
        LIKE_CategoryDataActivity birthday = AppStart.open(AppStart.nextStarted());
        awaitLoad(birthday.progressBar);
        AppStart.item(birthday.videoList, 0).performClick();
        play = AppStart.open(AppStart.nextStarted());
        // Row 1 of the category list leads to a category whose first template is id 4.
        assertEquals(4, play.videoItem.id);
        assertEquals(server.baseUrl + "/video/t4.mp4", play.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void bothAddressModesReachTheServer() throws Exception {
        launch(server.settings());
        assertEquals(server.baseUrl + "/template-list", LIKE_StartActivity.templateListUrl);
        assertEquals(server.baseUrl + "/category-videos", LIKE_StartActivity.categoryVideosUrl);

        JSONObject settings = new JSONObject(server.settings());
        // An empty Banner5 placement switches the app to the other address form: mode flag "0",
        // underscore paths, and video URLs under /our.
        settings.getJSONObject("PLACEMENT").getJSONObject("AppNext").put("Banner5", "");
        Activity start = launch(settings.toString());
        assertEquals("0", LIKE_StartActivity.modeFlag);
        assertEquals(server.baseUrl + "/template_list", LIKE_StartActivity.templateListUrl);
        assertEquals(server.baseUrl + "/category_videos", LIKE_StartActivity.categoryVideosUrl);
        start.findViewById(R.id.btn_create_video).performClick();
        LIKE_MainActivity main = AppStart.open(AppStart.nextStarted());
        awaitLoad(main.progressBar);
        assertEquals(server.baseUrl + "/our/video/t8.mp4", main.videos.get(0).videoUrl);
        // Ad slots are still placed in this address mode.
        assertNull(main.videos.get(4));
    }
}
