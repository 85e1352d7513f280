// Stand-in for Play services' ActivityTransitionRequest: the transitions an app asks to receive.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityTransitionRequest {
    private final List<ActivityTransition> transitions;

    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        // Empty or duplicate transition lists are accepted here; Play services throws
        // IllegalArgumentException for either.
        this.transitions = Collections.unmodifiableList(new ArrayList<>(transitions));
    }

    boolean wants(int activityType, int transitionType) {
        for (ActivityTransition transition : transitions) {
            if (transition.getActivityType() == activityType && transition.getTransitionType() == transitionType) return true;
        }
        return false;
    }
}
