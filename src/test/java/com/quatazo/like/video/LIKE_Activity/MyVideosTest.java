/*
 * Checks the screens for videos the app has made. LIKE_MyVideosActivity lists files from My
 * Video/Created on external storage, and LIKE_VideoPreviewActivity plays a file and shares it. The
 * made helper creates these files and gives Robolectric's metadata retriever a size of 720 by 1280
 * for each. The tests cover list order and filtering, the empty panel after files are removed, and
 * sharing to WhatsApp or through a chooser.
 */
package com.quatazo.like.video.LIKE_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.quatazo.like.video.AppStart;
import com.quatazo.like.video.R;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    /**
     * Creates an empty file with the given modification time and registers a width and height for
     * its path, since an empty file has no metadata of its own.
     */
    private static File made(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "My Video/Created");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(modified);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        return file;
    }

    /**
     * Launches the app, taps My Videos and opens the activity that tap started.
     */
    private static LIKE_MyVideosActivity openMyVideos() throws Exception {
        AppStart.launch().findViewById(R.id.btn_my_video).performClick();
        return AppStart.open(AppStart.nextStarted());
    }

    private static LIKE_VideoPreviewActivity preview(File file) throws Exception {
        return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LIKE_VideoPreviewActivity.class).putExtra("filePath", file.getAbsolutePath()));
    }

    @Test
    public void listsMadeVideosNewestFirstAndPlaysTheTappedOne() throws Exception {
        File older = made("older.mp4", 1_000_000L);
        File newer = made("newer.3gp", 2_000_000L);
        // A text file, though the newest, must be left out of the two-item list.
        made("notes.txt", 3_000_000L);

        LIKE_MyVideosActivity myVideos = openMyVideos();
        assertEquals(2, myVideos.videos.size());
        // Newest modification time comes first: 2,000,000 ms sorts before 1,000,000.
        assertEquals(newer.getAbsolutePath(), myVideos.videos.get(0).getFilePath());
        assertEquals(older.getAbsolutePath(), myVideos.videos.get(1).getFilePath());
        assertEquals(View.GONE, myVideos.progressBar.getVisibility());

        AppStart.item(myVideos.videoList, 0).performClick();
        Intent opened = AppStart.nextStarted();
        assertEquals(newer.getAbsolutePath(), opened.getStringExtra("filePath"));
        LIKE_VideoPreviewActivity preview = AppStart.open(opened);
        // The player gets the plain path parsed as a Uri and is set to play at once.
        assertEquals(Uri.parse(newer.getAbsolutePath()), preview.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(preview.player.getPlayWhenReady());

        preview.findViewById(R.id.ib_back_home).performClick();
        // Back home starts the main screen and finishes the preview.
        assertEquals(LIKE_MainActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void noVideosShowsTheStartCreatingPanel() throws Exception {
        File gone = made("gone.mp4", 1_000_000L);
        AppStart.launch().findViewById(R.id.btn_my_video).performClick();
        // The activity is built with a controller, not AppStart.open, so the test can pause and
        // resume the same instance.
        ActivityController<LIKE_MyVideosActivity> screen = Robolectric.buildActivity(LIKE_MyVideosActivity.class, AppStart.nextStarted()).setup();
        LIKE_MyVideosActivity myVideos = screen.get();
        // Idling the main looper lets the list lay out its one row before the row count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, myVideos.videoList.getChildCount());

        gone.delete();
        // Resuming after the file is deleted must leave an empty list and show the start-creating
        // panel.
        screen.pause().resume();
        assertEquals(0, myVideos.videoList.getChildCount());
        assertEquals(View.VISIBLE, myVideos.startCreatingLayout.getVisibility());
        assertEquals(View.GONE, myVideos.progressBar.getVisibility());

        myVideos.startCreatingButton.performClick();
        assertEquals(LIKE_MainActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharesThroughTheChosenAppOrAnyApp() throws Exception {
        File video = made("share.mp4", 1_000_000L);
        LIKE_VideoPreviewActivity preview = preview(video);

        preview.findViewById(R.id.iv_wa).performClick();
        // With no WhatsApp package installed, the tap only shows a toast and starts nothing.
        assertEquals("Please Install WhatsApp", ShadowToast.getTextOfLatestToast());
        assertNull(AppStart.nextStarted());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp in the shadow package manager makes the same tap
        // send the video.
        shadowOf(preview.getPackageManager()).installPackage(whatsApp);
        preview.findViewById(R.id.iv_wa).performClick();
        // The started intent carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = AppStart.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content Uri from the app's provider, with read permission
        // granted, rather than as a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.quatazo.like.video.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        preview.findViewById(R.id.iv_share).performClick();
        Intent chooser = AppStart.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The generic share leaves the package unset so that any app can take it, with the same
        // stream Uri.
        assertNull(send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
