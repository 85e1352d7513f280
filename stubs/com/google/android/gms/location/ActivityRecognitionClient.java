// Stand-in for Play services' ActivityRecognitionClient: keeps the app's transition requests and
// sends the transitions that ActivityRecognition.sendTransition (a test) or the broadcast
// ActivityRecognition.ACTION_SEND_TRANSITION (the start command) reports through the registered
// PendingIntents, each getting only the transitions it asked for.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityRecognitionClient {
    private static final Map<PendingIntent, ActivityTransitionRequest> requests = new LinkedHashMap<>();
    private static boolean receiverRegistered;

    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent intent) {
        synchronized (requests) {
            requests.put(intent, request);
            if (!receiverRegistered) {
                receiverRegistered = true;
                context.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        deliver(context, intent.getIntExtra(ActivityRecognition.EXTRA_ACTIVITY_TYPE, DetectedActivity.UNKNOWN),
                                intent.getIntExtra(ActivityRecognition.EXTRA_TRANSITION_TYPE, ActivityTransition.ACTIVITY_TRANSITION_ENTER));
                    }
                }, new IntentFilter(ActivityRecognition.ACTION_SEND_TRANSITION));
            }
        }
        // Succeeds with no permission check, whereas Play services fails on Android 10 and later
        // without the activity recognition permission.
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent intent) {
        synchronized (requests) {
            requests.remove(intent);
        }
        return Tasks.forResult(null);
    }

    static void deliver(Context context, int activityType, int transitionType) {
        Map<PendingIntent, ActivityTransitionRequest> current;
        synchronized (requests) {
            current = new LinkedHashMap<>(requests);
        }
        ActivityTransitionResult result = new ActivityTransitionResult(Collections.singletonList(
                new ActivityTransitionEvent(activityType, transitionType, SystemClock.elapsedRealtimeNanos())));
        for (Map.Entry<PendingIntent, ActivityTransitionRequest> entry : current.entrySet()) {
            if (!entry.getValue().wants(activityType, transitionType)) continue;
            try {
                entry.getKey().send(context, 0, result.toIntent());
            } catch (PendingIntent.CanceledException e) {
                Log.w("ActivityRecognition", "Transition intent canceled", e);
                synchronized (requests) {
                    requests.remove(entry.getKey());
                }
            }
        }
    }
}
