/*
 * Holds the shared location request settings and Fragment helpers for getting a GPS fix and
 * handling permission or settings problems. The request asks for high-accuracy updates every 500
 * ms. The settings helper and the permission helper both report back to the calling fragment with
 * request code 1002. The settings result comes through onActivityResult and the permission result
 * through onRequestPermissionsResult.
 */
package com.fenbetor.fenbetor.services.gps

import android.Manifest
import android.content.IntentSender
import android.os.Bundle
import android.support.v4.app.Fragment

import com.google.android.gms.location.LocationRequest
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.system.routes.LocationPermissionsDialogRoute

/**
 * The normal and fastest intervals are both 500 ms, so updates should not arrive faster than the
 * requested rate.
 */
internal val _locationRequest: LocationRequest = LocationRequest().setInterval(500).setFastestInterval(500)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

suspend fun GpsService.lastOrNext(): GpsPoint {
    // Prefers the cached fix and suspends for a fresh one only when none is cached.
    return this.lastLocation() ?: this.nextLocation()
}

@Throws(IntentSender.SendIntentException::class)
fun Fragment.resolveSettings(status: GPSPermissionsStatusResolvableSettingsIssue) {
    // The null fill-in intent and the zero flags launch the resolution intent as it is.
    startIntentSenderForResult(status.intent.intentSender, 1002, null, 0, 0, 0, Bundle())
}

fun Fragment.askForPermissions(status: GPSPermissionsStatusDenied) {
    // The service is told a prompt is under way before either branch runs.
    ComponentInjectMap.applicationComponent.gpsService.askingForPermissions()
    // If the denial came from a request and no rationale is due, the system prompt may not appear,
    // so the app's own dialog route is used.
    if (status.fromRequest && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
        NavigationRouter.handle(LocationPermissionsDialogRoute())
    } else {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1002)
    }
}
