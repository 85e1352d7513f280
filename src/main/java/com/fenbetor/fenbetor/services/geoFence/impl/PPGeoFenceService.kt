/*
 * Fetches the geofenced schools for a school id from the server, turns each one into a circular
 * Android geofence, publishes the list through a behavior processor, and registers it with the
 * Play services geofencing client. setUpListener starts the fetch. On Android O and later it also
 * creates the notification channel. Registration runs only after the list is published, because
 * the request is built from the processor's current value. Transitions are delivered as broadcasts
 * to GeoFenceNotificationReceiver. A failed registration opens the location-permission route three
 * seconds later.
 */
package com.fenbetor.fenbetor.services.geoFence.impl

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.Log

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.fenbetor.services.geoFence.GeoFenceNotificationReceiver
import com.fenbetor.fenbetor.services.geoFence.GeoFenceService
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes
import com.fenbetor.fenbetor.system.unwrap
import com.fenbetor.system.routes.LocationPermissionsRequiredRoute

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PPGeoFenceService @Inject constructor(private val schoolRoutes: SchoolRoutes) : GeoFenceService() {

    private val _tag = "PPGeoFenceService"

    /**
     * Starts with an empty list, so the non-null assertion in geoFences holds before any fetch
     * completes, and new subscribers get the latest list at once.
     */
    private val mRxGeoFences = BehaviorProcessor.createDefault(listOf<Geofence>())
    override val rxGeoFences: Flowable<List<Geofence>> = mRxGeoFences
    override val geoFences: List<Geofence>
        get() = mRxGeoFences.value!!
    private val mContext = ContextInjectMap.activityContext
    /**
     * The client is bound to whatever context ContextInjectMap.activityContext holds when this
     * service is constructed.
     */
    private val geofencingClient = LocationServices.getGeofencingClient(mContext)

    override fun setUpListener(schoolId: Long) {
        // The fetch completes asynchronously, so the channel below is set up before the geofences
        // are registered.
        getGeofences(schoolId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel()
        }
    }

    /**
     * Retrieve geofenced schools
     * and create the geofence objects.
     * The school radius is given in kilometers,
     * so it is converted to meters for the geofence call
     */
    private fun getGeofences(schoolId: Long) {
        val disposable = CompositeDisposable()
        try {
            schoolRoutes.getGeofenceSchools(schoolId).background().unwrap().subscribe({
                val geofences = it.map {
                    // A school with radius 0.5 (km) becomes a 500 m circle, and geoFenceId 42
                    // becomes request id "42". With a 5000 ms loitering delay, DWELL fires after
                    // five seconds inside.
                    Geofence.Builder()
                            .setRequestId(it.geoFenceId.toString())
                            .setCircularRegion(it.lat, it.lon, it.radius.toFloat() *1000)
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                                    or Geofence.GEOFENCE_TRANSITION_EXIT
                                    or Geofence.GEOFENCE_TRANSITION_DWELL)
                            .setLoiteringDelay(5000)
                            .build()
                }

                // The list must be published first, because addGeofences builds its request from
                // geoFences.
                mRxGeoFences.onNext(geofences)
                addGeofences()
                Log.v(_tag, "GeoFences received: " + it.size)
            }, {
                // On a server error the processor keeps its previous list and nothing is
                // registered.
                Log.e(_tag, "Error thrown while attempting getGeoFenceSchools " + it.message + " " + it.cause)
            }).addTo(disposable)

        } catch (it: Throwable) {
            // This catches only exceptions thrown synchronously while the call is set up or
            // subscribed, not errors emitted later.
            Log.e(_tag, "Error thrown while attempting getGeoFenceSchools ${it.message + " " + it.cause}")
        }
    }

    private fun getGeoFencingRequest(): GeofencingRequest {
        return GeofencingRequest.Builder()
                .apply {
                    // With these initial triggers, a device that is already inside a region when
                    // the geofence is registered gets ENTER and DWELL events straight away.
                    setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL or GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    addGeofences(geoFences)
                }
                .build()
    }

    @SuppressLint("MissingPermission")
    private fun addGeofences() {

        // Every call registers the whole current list with the same PendingIntent.
        val addGeofencesTask: Task<Void> = geofencingClient.addGeofences(getGeoFencingRequest(), getPendingIntent())

        addGeofencesTask
                .addOnSuccessListener {
                    Log.v(_tag, "Geofences added $geoFences")
                }

        addGeofencesTask
                .addOnFailureListener {
                    // Any failure of the task, not only a permission problem, leads to the
                    // permission route.
                    showLocationPermissionRequired()
                    Log.e(_tag, "Error thrown while attempting to add geofences ${it.message}... trying Location Permissions")
                }
    }

    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(mContext, GeoFenceNotificationReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent
        // for this receiver rather than a new one.
        return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun showLocationPermissionRequired() {
        val disposable = CompositeDisposable()

        // The route is handled after a 3 second delay, on RxJava's computation scheduler, which
        // Flowable.timer uses by default.
        Flowable.timer(3, TimeUnit.SECONDS)
                .subscribe {
                    NavigationRouter.handle(LocationPermissionsRequiredRoute())
                }
                .addTo(disposable)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setupNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mContext.getString(R.string.geo_fence_notification_channel_name)
            val description = mContext.getString(R.string.geo_fence_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_HIGH

            // Notifications for geofence events must be posted with this channel id. Creating a
            // channel whose id already exists does not add a duplicate.
            val notificationChannel = NotificationChannel("com.fenbetor.geofence", name, importance)
                    .apply {
                        this.description = description
                        enableVibration(true)
                    }

            val notificationManager: NotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}
