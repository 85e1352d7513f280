/*
 * Central location service that combines a settings and permission status, a shared stream of
 * fixes, and a cached last fix. checkPermissions runs the Play Services settings check for a
 * high-accuracy request and writes the outcome into a status BehaviorProcessor. It runs at
 * construction, on every transition to foreground, and when permissionsChanged is called. Suspend
 * helpers such as waitForPermissions and lastLocation bridge these streams and Play Services tasks
 * into coroutines. Points from create are recorded in a second processor, which backs listen and
 * the lastLocation fallback.
 */
package com.fenbetor.fenbetor.services.gps.impl

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.bugsnag.android.BreadcrumbType
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatus
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusDenied
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusResolvableSettingsIssue
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusUnresolvableSettingsIssue
import com.fenbetor.fenbetor.services.gps.GpsObservableFactory
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Simple default GPS Service
 */

class PPGpsService @Inject constructor(
        private val application: Application,
        private val errorTracker: ErrorTracker,
        private val gpsObservableFactory: GpsObservableFactory,
        private val sharedPreferences: SharedPreferences,
        private val applicationTracker: ApplicationTracker
) : GpsService {

    private object Keys {
        /**
         * Only the key's presence matters: askingForPermissions writes it, and checkPermissions
         * passes contains() as the first argument of the denied status.
         */
        const val firstTimeAsking = "com.fenbetor.gps.service.firstTimeAsking"
    }

    private val _bag = CompositeDisposable()

    private val _provider = FusedLocationProviderClient(application)

    /**
     * This request feeds the settings check, so the check asks whether the device can serve 500 ms
     * high-accuracy updates.
     */
    private val _locationRequest = LocationRequest()
            .setInterval(500)
            .setFastestInterval(500)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    /**
     * Starts empty, so listen emits nothing until the first point arrives through create.
     */
    private val _rxLastLocation: BehaviorProcessor<Optional<GpsPoint>> = BehaviorProcessor.createDefault(Optional(null))

    /**
     * Starts denied with fromRequest false until the first settings check answers.
     */
    private val _permissionStatus: BehaviorProcessor<GPSPermissionsStatus> = BehaviorProcessor.createDefault(GPSPermissionsStatusDenied(fromRequest = false))

    init {
        checkPermissions()
        listenToApplicationTracker()
    }

    override suspend fun getPermissionsStatus(): GPSPermissionsStatus = _permissionStatus.value!!

    /**
     * distinctUntilChanged drops repeated equal statuses, such as the Ready object sent again on
     * each foreground check.
     */
    override fun listenPermissionsStatus(): Flowable<GPSPermissionsStatus> = _permissionStatus.distinctUntilChanged()

    override fun permissionsChanged() {
        checkPermissions()
    }

    override fun askingForPermissions() {
        // Stores false, but only containment is ever read, so a fresh install reports
        // Denied(false) and any denial after this call reports Denied(true).
        sharedPreferences.edit().putBoolean(Keys.firstTimeAsking, false).apply()
    }

    override suspend fun waitForPermissions() {
        // If the status is not yet Ready, the processor replays its current value, the filter
        // waits for the first Ready, and take(1) then ends the subscription.
        if (_permissionStatus.value is GPSPermissionsStatusReady) return
        suspendCoroutine<Unit> { next ->
            _permissionStatus.filter { it is GPSPermissionsStatusReady }
                    .take(1)
                    .subscribe({
                        next.resume(Unit)
                    })
        }
    }

    override suspend fun nextLocation(): GpsPoint = suspendCoroutine<GpsPoint> { next ->
        createDefault().take(1)
                .background()
                .subscribe({
                    next.resume(it)
                })
    }

    @SuppressLint("MissingPermission")
    override suspend fun lastLocation(): GpsPoint? {
        // Suspends until the status is Ready, which can also come from the 10-second fallback in
        // checkPermissions.
        waitForPermissions()
        // can immediately return a last location
        val providerLocation = suspendCoroutine<GpsPoint?> { next ->
            _provider.lastLocation.addOnSuccessListener { nextLoc ->
                nextLoc?.let {
                    next.resume(it.toGpsPoint())
                } ?: next.resume(null)
            }.addOnFailureListener { next.resume(null) }
        }
        // A null or failed provider lookup falls back to the last point seen through create, which
        // is still null if no point has been streamed yet.
        return providerLocation ?: _rxLastLocation.value!!.value
    }

    override fun create(request: LocationRequest): Flowable<GpsPoint> {
        return                 gpsObservableFactory.create(request).doOnNext {
                    // Each point updates the cached last location that listen and lastLocation
                    // read, and is logged as a breadcrumb with its coordinates.
                    _rxLastLocation.onNext(Optional(it))
                    errorTracker.leaveBreadCrumb(
                            "Got Location",
                            BreadcrumbType.PROCESS,
                            mutableMapOf(
                                    "lat" to it.latitude.toString(),
                                    "lon" to it.longitude.toString()
                            )
                    )
                }.waitForPermissions()
    }

    override fun listen(): Flowable<GpsPoint> {
        return _rxLastLocation
                .filter { it.value != null }
                .map { it.value!! }
    }

    private fun checkPermissions() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(_locationRequest)

        val client: SettingsClient = LocationServices.getSettingsClient(application)
        // The timeout coroutine runs as a child of this Job, so either listener cancelling it
        // stops the fallback from overwriting the real result.
        val job = Job()
        client.checkLocationSettings(builder.build())
                .addOnSuccessListener {
                    job.cancel()
                    // A passing settings check is not enough: Ready also needs the fine location
                    // grant and available Play Services, otherwise a denied status is sent.
                    if (hasLocationPermissions() && hasPlayServices()) {
                        _permissionStatus.onNext(GPSPermissionsStatusReady)
                    } else _permissionStatus.onNext(GPSPermissionsStatusDenied(
                            sharedPreferences.contains(Keys.firstTimeAsking)
                    ))
                }
                .addOnFailureListener { exception ->
                    job.cancel()
                    // A resolvable failure carries the resolution PendingIntent so a caller can
                    // show the system dialog, and every other failure maps to the unresolvable
                    // status.
                    if (exception is ResolvableApiException) _permissionStatus.onNext(
                            GPSPermissionsStatusResolvableSettingsIssue(exception.resolution)
                    )
                    else _permissionStatus.onNext(GPSPermissionsStatusUnresolvableSettingsIssue)
                }

        // Fall back to ready if the settings check does not answer in time
        GlobalScope.launch(job) {
            delay(10000)
            _permissionStatus.onNext(GPSPermissionsStatusReady)
        }
    }

    private fun hasLocationPermissions(): Boolean = ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    private fun hasPlayServices(): Boolean = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS

    private fun listenToApplicationTracker() {
        applicationTracker.rxStatus
                .distinctUntilChanged()
                .subscribe {
                    // Only foreground transitions trigger a check, and the subscription is held in
                    // _bag.
                    if (it == ApplicationStatus.foreground) checkPermissions()
                }
                .addTo(_bag)
    }
}
