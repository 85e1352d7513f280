// Stand-in for Play services' FusedLocationProviderClient: positions come from
// android.location.LocationManager (every provider but "passive"), which Robolectric lets a test
// or the start command set.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static List<String> providers(LocationManager manager) {
        List<String> providers = new ArrayList<>(manager.getAllProviders());
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location newest(LocationManager manager) {
        Location newest = null;
        for (String provider : providers(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    /** The newest last known fix of any provider, or null. */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newest(manager()));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Reports the last known fix, if any, to a new request first, as a phone that knows where it is does. */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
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
        // A null looper means the main looper here, whereas Play services uses the calling
        // thread's looper.
        final Looper target = looper != null ? looper : Looper.getMainLooper();
        final Location last;
        try {
            LocationManager manager = manager();
            for (String provider : providers(manager)) {
                // Interval and priority are ignored: each provider is asked at the fastest
                // interval, while Play services aims at the requested interval.
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
            }
            last = newest(manager);
        } catch (SecurityException e) {
            manager().removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        if (last != null) {
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (listeners) {
                        if (listeners.get(callback) != listener) return;
                    }
                    listener.onLocationChanged(last);
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) manager().removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
