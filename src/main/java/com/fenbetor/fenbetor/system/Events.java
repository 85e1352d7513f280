/*
 * Groups the message types posted on the event bus. Each nested class is one event, and most carry
 * no data, so subscribers react to the type alone.
 */
package com.fenbetor.fenbetor.system;

import com.google.android.gms.common.api.Status;
import com.fenbetor.fenbetor.services.gps.GpsPoint;

/**
 * Data Classes for Event Bus Messages
 */

public class Events {

    public static class POINTS_EARNED {
        public String message;
        public POINTS_EARNED(String message) {
            this.message = message;
        }
    }

    public static class NEW_COMPANIES {}
    public static class LOG_IN_FINISHED {}

    public static class LOGGED_OUT {}

    public static class LOGOUT {}

    public static class LOCK_STATE_CHANGED {}

    /**
     * There is no constructor, so location stays null until the poster assigns it.
     */
    public static class LAST_LOCATION {
        public GpsPoint location;
    }

    public static class LOCATION_MODE_CHANGED {}

    public static class LOBBY_UPDATED {}
    public static class NETWORK_REACHABLE {}

    public static class NEW_GIFT {}
    /**
     * Both tokens are public fields with no constructor, so they start null and are filled in by
     * whoever posts the event.
     */
    public static class NEW_OAUTH_TOKEN {
        public String oAuthToken;
        public String refreshToken;
    }

    public static class GPS_FAKE { }

    public static class GPS_SETTINGS_FAKE { }

    public static class GPS_SETTINGS_NEVER { }

    public static class GPS_SETTINGS_INVALID {

        public Status status;

        public GPS_SETTINGS_INVALID(Status status) {
            this.status = status;
        }
    }

    public static class SCHOOLS_LOADED {
    }

    public static class NETWORK_UNREACHABLE {
    }

    public static class EARN_PENDING {
    }

    public static class EARN_STARTED {
    }

    public static class EARN_STOPPED {
    }

    /**
     * Posted by LifeCycleHandler when its counters show that no activity remains started or
     * resumed.
     */
    public static class APPLICATION_CLOSED {
    }

    public static class OUT_OF_FENCE {
    }

    public static class SYSTEM_UNLOCKED {
    }
}
