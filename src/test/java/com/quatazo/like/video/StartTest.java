/*
 * Checks that the application instance is set and that a launch, with no settings stored by this
 * test, ends on the start screen after the splash's settings request.
 */
package com.quatazo.like.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatazo.like.video.LIKE_Activity.LIKE_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashFallsThroughItsSettingsRequestToTheStartScreen() throws Exception {
        assertTrue(LIKE_BaseApp.getInstance() != null);
        assertEquals(LIKE_StartActivity.class, AppStart.launch().getClass());
    }
}
