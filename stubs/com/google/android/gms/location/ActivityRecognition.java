// Stand-in for Play services' ActivityRecognition. No activity detector runs here: transitions come
// from sendTransition (tests) or from a broadcast of ACTION_SEND_TRANSITION with the int extras
// EXTRA_ACTIVITY_TYPE (a DetectedActivity code) and EXTRA_TRANSITION_TYPE (the start command).
package com.google.android.gms.location;

import android.content.Context;

public class ActivityRecognition {
    public static final String ACTION_SEND_TRANSITION = "com.google.android.gms.location.stub.SEND_ACTIVITY_TRANSITION";
    public static final String EXTRA_ACTIVITY_TYPE = "activity_type";
    public static final String EXTRA_TRANSITION_TYPE = "transition_type";

    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context);
    }

    /** Delivers one transition to every PendingIntent registered for it. */
    public static void sendTransition(Context context, int activityType, int transitionType) {
        ActivityRecognitionClient.deliver(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                activityType, transitionType);
    }
}
