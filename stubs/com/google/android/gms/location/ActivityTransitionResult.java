// Stand-in for Play services' ActivityTransitionResult: the transitions carried by the intent that
// ActivityRecognitionClient sends through the app's PendingIntent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionResult {
    private static final String EXTRA_TYPES = "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT.types";
    private static final String EXTRA_TRANSITIONS = "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT.transitions";
    private static final String EXTRA_TIMES = "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT.times";

    private final List<ActivityTransitionEvent> events;

    public ActivityTransitionResult(List<ActivityTransitionEvent> events) {
        this.events = events;
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return events;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPES);
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) return null;
        int[] types = intent.getIntArrayExtra(EXTRA_TYPES);
        int[] transitions = intent.getIntArrayExtra(EXTRA_TRANSITIONS);
        long[] times = intent.getLongArrayExtra(EXTRA_TIMES);
        List<ActivityTransitionEvent> events = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            events.add(new ActivityTransitionEvent(types[i], transitions[i], times[i]));
        }
        return new ActivityTransitionResult(events);
    }

    Intent toIntent() {
        int[] types = new int[events.size()];
        int[] transitions = new int[events.size()];
        long[] times = new long[events.size()];
        for (int i = 0; i < events.size(); i++) {
            types[i] = events.get(i).getActivityType();
            transitions[i] = events.get(i).getTransitionType();
            times[i] = events.get(i).getElapsedRealTimeNanos();
        }
        return new Intent().putExtra(EXTRA_TYPES, types).putExtra(EXTRA_TRANSITIONS, transitions).putExtra(EXTRA_TIMES, times);
    }
}
