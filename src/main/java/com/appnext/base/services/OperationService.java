/*
 * Handles each intent given to this IntentService on its worker thread, one at a time, along one
 * of two paths. An intent whose extras mark it as an activity-recognition result has its probable
 * activities sent on as a local broadcast. Any other intent has its "config_data_obj" string
 * parsed into a c_2 config. That config goes to the operations dispatcher with the intent's action
 * and extras, unless k.p stops it or it is an interval config that ran under four seconds ago.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appnext.base.a.b.c_2;
import com.appnext.base.b.d_2;
import com.appnext.base.b.e_2;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g_2;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class OperationService extends IntentService {

    private static final String TAG = OperationService.class.getSimpleName();

    public OperationService() {
        super(OperationService.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The activity check comes first, so recognition results never reach the config parsing in
        // runOperation.
        if (isDetectedActivities(intent)) {
            broadcastDetectedActivities(intent);
            return;
        }
        runOperation(intent);
    }

    private static boolean isDetectedActivities(Intent intent) {
        if (intent == null)
            return false;
        Bundle extras = intent.getExtras();
        if (extras == null)
            return false;
        // Matches only when the extra under the key "com.appnext.sdk.DETECTED_ACTIVITIES" holds
        // that same string as its value.
        String action = extras.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
        return action != null && action.equals("com.appnext.sdk.DETECTED_ACTIVITIES");
    }

    private void runOperation(Intent intent) {
        try {
            // Each of these is given the application context before k.p or the config parsing
            // runs.
            i.cG().init(getApplicationContext());
            d_2.init(getApplicationContext());
            com.appnext.base.a.a.a_2.g(getApplicationContext());
            // When k.p returns true, "lat" is set to true and the intent's config is never parsed.
            if (k.p(getApplicationContext())) {
                i.cG().putBoolean("lat", true);
                return;
            }

            c_2 config = null;
            String configData;
            String action = null;
            Bundle configExtras = null;
            if (intent != null) {
                configData = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                configExtras = intent.getExtras();
                e_2.cz();
                config = e_2.av(configData);
            }

            if (config == null)
                return;

            // used for interval operations
            String type = config.bf();
            if (type != null && !type.equalsIgnoreCase("monitoring")) {
                if ("interval".equalsIgnoreCase(config.bh())) {
                    // For a non-null type other than "monitoring": if key_lastupdate was written
                    // 2500 ms ago, timePassed is 2500, under 4000, so the call is skipped. A
                    // missing value reads as 0, so timePassed is the whole current time and the
                    // operation runs.
                    long last = i.cG().getLong(config.getKey() + "_lastupdate", 0L);
                    long timePassed = System.currentTimeMillis() - last;
                    if (timePassed < 4000L) {
                        return;
                    }
                }
            }

            // The intent's "action" extra picks the operation; without one, the config's own key
            // is used.
            com.appnext.base.operations.c_2.bG().a(action == null ? config.getKey() : action, config, configExtras);
        } catch (Throwable e) {
            // Any Throwable from the calls above goes to g_2.c instead of leaving onHandleIntent.
            g_2.c(e);
        }
    }

    private void broadcastDetectedActivities(Intent intent) {
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            ArrayList<DetectedActivity> detectedActivities = (ArrayList) result.getProbableActivities();
            if (detectedActivities != null) {
                Intent localIntent = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                localIntent.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", detectedActivities);
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            }
        }
    }
}
