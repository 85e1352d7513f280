// Stand-in for Play services' LocationCallback: receives the updates FusedLocationProviderClient
// takes from android.location.LocationManager.
package com.google.android.gms.location;

/**
 * Has no onLocationAvailability, which Play services' class also declares.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
