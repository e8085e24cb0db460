/*
 * Drives OperationService.onHandleIntent under Robolectric and reads its effects in two ways:
 * intents rebroadcast through LocalBroadcastManager, which the receiver registered in setup
 * catches, and log messages under c_2.TAG, which ShadowLog collects as the names of operations
 * run. The tests cover rebroadcasting detected activities, throttling of interval operations, and
 * config that can't be read.
 */
package com.appnext.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.operations.c_2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    /**
     * This string is both the key and the value of the extra that marks an intent as carrying
     * detected activities.
     */
    private static final String MARKER = "com.appnext.sdk.DETECTED_ACTIVITIES";

    private OperationService service;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void createService() {
        service = Robolectric.buildService(OperationService.class).create().get();
        // The receiver is registered before any test calls the service, so no broadcast is missed.
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
    }

    /**
     * Each message under c_2.TAG counts as one operation run, in log order.
     */
    private static List<String> operationsRun() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(c_2.TAG)) {
            names.add(item.msg);
        }
        return names;
    }

    private static Intent config(String json) {
        return new Intent().putExtra("config_data_obj", json);
    }

    @Test
    public void detectedActivitiesAreRebroadcastLocally() {
        DetectedActivity walking = new DetectedActivity(DetectedActivity.WALKING, 80);
        Intent withResult = new Intent().putExtra(MARKER, MARKER)
                .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", new ActivityRecognitionResult(new ArrayList<>(List.of(walking)), 1L, 1L));
        // This intent has the marker but no result, and the test expects it to broadcast nothing.
        // Only the second intent accounts for the single broadcast.
        service.onHandleIntent(new Intent().putExtra(MARKER, MARKER));
        service.onHandleIntent(withResult);
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, broadcasts.size());
        List<DetectedActivity> sent = broadcasts.get(0).getParcelableArrayListExtra("com.appnext.sdk.ACTIVITIES_EXTRA");
        assertEquals(DetectedActivity.WALKING, sent.get(0).getType());
        assertEquals(List.of(), operationsRun());
    }

    @Test
    public void intervalOperationsAreThrottledAndMonitoringOnesAreNot() {
        Intent interval = config("{\"key\":\"loc\",\"type\":\"collect\",\"timing\":\"interval\"}");
        service.onHandleIntent(interval);
        // The same interval config is sent twice but logs its key once, because the second run is
        // held back.
        service.onHandleIntent(interval);
        assertEquals(List.of("loc"), operationsRun());

        Intent monitoring = config("{\"key\":\"apps\",\"type\":\"monitoring\",\"timing\":\"interval\"}");
        service.onHandleIntent(monitoring);
        // Monitoring configs run every time. With an action extra, the action name is logged
        // instead of the key.
        service.onHandleIntent(monitoring.putExtra("action", "apps_scan"));
        assertEquals(List.of("loc", "apps", "apps_scan"), operationsRun());
    }

    @Test
    public void unreadableConfigRunsNothing() {
        service.onHandleIntent(config("not json"));
        service.onHandleIntent(new Intent());
        service.onHandleIntent(null);
        assertTrue(operationsRun().isEmpty());
    }
}
