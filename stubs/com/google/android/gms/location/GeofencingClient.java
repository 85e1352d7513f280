// Stand-in for Play services' GeofencingClient: watches the fixes of android.location.LocationManager
// and computes enter, exit and dwell (after the loitering delay) for each registered geofence; each
// transition is sent through the app's PendingIntent, where GeofencingEvent.fromIntent reads it.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GeofencingClient {
    /** Status code of a registration refused for lack of location permission. */
    private static final int GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;
    private static final String TAG = "GeofencingClient";

    /** One geofence of one registration, with what the fixes so far say about it. */
    private static final class Watch {
        final CircularGeofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        final long expiresAt;
        Boolean inside;
        Runnable dwell;

        Watch(CircularGeofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    private static final List<Watch> watches = new ArrayList<>();
    private static LocationListener listener;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        if (request.getGeofences().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(
                    LocationSettingsStatusCodes.DEVELOPER_ERROR, "No geofence has been added to this request.")));
        }
        // Only fine location is checked; Play services on Android 10 and later also needs
        // background location for geofences.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(new Status(GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        // There is no cap of 100 geofences per app here, unlike Play services.
        final List<Watch> added = new ArrayList<>();
        synchronized (watches) {
            for (Geofence geofence : request.getGeofences()) {
                // A geofence with the request id of a registered one replaces it.
                for (Iterator<Watch> it = watches.iterator(); it.hasNext(); ) {
                    Watch watch = it.next();
                    if (watch.geofence.requestId.equals(geofence.getRequestId())) {
                        if (watch.dwell != null) handler.removeCallbacks(watch.dwell);
                        it.remove();
                    }
                }
                Watch watch = new Watch((CircularGeofence) geofence, intent, request.getInitialTrigger());
                watches.add(watch);
                added.add(watch);
            }
        }
        try {
            startListening();
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        final Location last = lastLocation();
        if (last != null) handler.post(new Runnable() {
            @Override
            public void run() {
                onLocation(last, added);
            }
        });
        return Tasks.forResult(null);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastLocation() {
        Location newest = null;
        LocationManager manager = manager();
        for (String provider : FusedLocationProviderClient.providers(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    private void startListening() {
        synchronized (watches) {
            if (listener != null) return;
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    List<Watch> all;
                    synchronized (watches) {
                        all = new ArrayList<>(watches);
                    }
                    onLocation(location, all);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            LocationManager manager = manager();
            for (String provider : FusedLocationProviderClient.providers(manager)) {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
            }
        }
    }

    private void onLocation(final Location location, List<Watch> candidates) {
        long now = SystemClock.elapsedRealtime();
        for (final Watch watch : candidates) {
            // Expiry is noticed only at the next fix here, whereas Play services drops the
            // geofence when its duration ends.
            if (now > watch.expiresAt) {
                synchronized (watches) {
                    watches.remove(watch);
                }
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    watch.geofence.latitude, watch.geofence.longitude, distance);
            boolean inside = distance[0] <= watch.geofence.radius;
            Boolean was = watch.inside;
            watch.inside = inside;
            if (was != null && was == inside) continue;
            if (inside) {
                if (was != null || (watch.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                    send(watch, Geofence.GEOFENCE_TRANSITION_ENTER, location);
                }
                if ((watch.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) != 0
                        && (was != null || (watch.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) != 0)) {
                    watch.dwell = new Runnable() {
                        @Override
                        public void run() {
                            watch.dwell = null;
                            if (Boolean.TRUE.equals(watch.inside)) send(watch, Geofence.GEOFENCE_TRANSITION_DWELL, location);
                        }
                    };
                    handler.postDelayed(watch.dwell, watch.geofence.loiteringDelay);
                }
            } else {
                if (watch.dwell != null) {
                    handler.removeCallbacks(watch.dwell);
                    watch.dwell = null;
                }
                if (was != null || (watch.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0) {
                    send(watch, Geofence.GEOFENCE_TRANSITION_EXIT, location);
                }
            }
        }
    }

    private void send(Watch watch, int transition, Location location) {
        if ((watch.geofence.transitionTypes & transition) == 0) return;
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_ERROR_CODE, -1)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS,
                        new ArrayList<>(Collections.singletonList(watch.geofence.requestId)))
                .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            watch.intent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "Geofence intent canceled: " + watch.geofence, e);
            synchronized (watches) {
                watches.remove(watch);
            }
        }
    }
}
