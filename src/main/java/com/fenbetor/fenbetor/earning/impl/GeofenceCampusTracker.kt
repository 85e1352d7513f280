/*
 * Tracks whether the device is on a campus geofence and publishes the result as a shared stream.
 * The first subscriber starts a one-off fetch of the user's schools, then checks default GPS fixes
 * against that list. The first OnCampus result switches to a periodic high-accuracy location
 * request whose fixes are checked without a school list. All subscriptions live in one bag that
 * each mode clears before starting, and results flow through a processor that also backs the
 * suspend status() call.
 */
package com.fenbetor.fenbetor.earning.impl

import android.app.Application
import com.google.android.gms.location.LocationRequest
import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.GeofenceManager
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.models.UserSchool
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import javax.inject.Inject

class GeofenceCampusTracker @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val userRepository: UserRepositoryInterface,
    private val gpsService: GpsService,
    private val debug: DebugInterface,
    private val geofenceManager: GeofenceManager,
    private val application: Application
) : CampusTracker, CoroutineScope {

    /**
     * Cached shared stream; null until first read, and reset to null on cancel or terminate so the
     * next read builds a fresh one.
     */
    private var _rxStatus: Flowable<CampusTrackerResult>? = null

    private val _checkBag = CompositeDisposable()

    override val rxStatus: Flowable<CampusTrackerResult>
        get() = _rxStatus ?: createStatusObservable()

    /**
     * Returns the last published result at once if there is one; otherwise it suspends until the
     * stream's first result, which also starts tracking.
     */
    override suspend fun status(): CampusTrackerResult {
        return _processor.value?.value ?: run {
            suspendCoroutine<CampusTrackerResult> { cont ->
                rxStatus.take(1).subscribe(cont::resume)
            }
        }
    }

    /**
     * Fixes every minute, never faster than every 30 seconds, at high accuracy; used only after an
     * OnCampus result.
     */
    private val _longRunningRequest = LocationRequest()
        .setInterval(TimeUnit.MINUTES.toMillis(1))
        .setFastestInterval(TimeUnit.SECONDS.toMillis(30))
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    /**
     * Seeded with an empty Optional so subscribers see nothing until a real result arrives, while
     * status() can still tell that no result exists yet.
     */
    private val _processor: BehaviorProcessor<Optional<CampusTrackerResult>> =
        BehaviorProcessor.createDefault(Optional(null))

    /**
     * Parent of every coroutine launched here, so cancelChildren stops in-flight checks without
     * ending the scope.
     */
    private val _job = Job()

    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    private fun createStatusObservable(): Flowable<CampusTrackerResult> {

        log.d("Creating New Observable: $_rxStatus")

        // Consecutive results with the same status and geofence id are dropped, so OnCampus at
        // geofence 5 followed by OnCampus at 5 emits once.
        val flowable = _processor
            .filter { it.value != null }
            .map { it.value!! }
            .distinctUntilChanged { t1, t2 ->
                t1.status == t2.status &&
                        t1.geofence?.id == t2.geofence?.id
            }
            .doOnSubscribe {
                log.d("On Subscribe Called")
                startFastObservable()
            }
            .doOnCancel {
                log.d("On Cancel Called")
                _checkBag.clear()
                _rxStatus = null
            }
            .doOnTerminate {
                log.d("On Terminate Called")
                _checkBag.clear()
                _rxStatus = null
            }
            .replay(1)
            .refCount()

        // Cached before returning so later reads of rxStatus share this replayed stream instead of
        // starting a second one.
        _rxStatus = flowable

        return flowable
    }

    private fun startFastObservable() = launch {
        // Drops any subscriptions from an earlier session before a new school fetch begins.
        _checkBag.clear()
        check()
    }

    private fun startLongRunningObservable() {
        _checkBag.clear()
        // Clearing the bag later also cancels any check(location) coroutines still running.
        _checkBag.add(Disposables.fromAction {
            _job.cancelChildren()
        })

        gpsService.create(_longRunningRequest)
            .background()
            .subscribe { location ->
                launch { check(location) }
            }
            .addTo(_checkBag)
    }

    /**
     * Uses the overload that takes only a location; every result is published, including repeats
     * that the stream then filters out.
     */
    suspend fun check(location: GpsPoint) {
        val geofenceEvent = geofenceManager.check(location)
        _processor.onNext(Optional(geofenceEvent))
    }

    /**
     * Fetch the user's schools once, then map updates from our [GpsService] to
     * [CampusTrackerResult] and emit the result.
     */
    private fun check() {
        val defaultSchool = userRepository.loggedIn.defaultSchool?.toUserSchool()
        val currentSchool = userRepository.loggedIn.currentSchool?.toUserSchool()
        // Default and current schools are read once; take(1) keeps only the first combined list,
        // so later repository changes are ignored.
        Flowables.combineLatest(
            schoolRepository.userSchoolRepository.rxGetAll(),
            Flowable.just(Optional(defaultSchool)),
            Flowable.just(Optional(currentSchool))
        ) { t1: List<UserSchool>, t2, t3 ->
            val newList = ArrayList<UserSchool>()

            t2.value?.let { schoolInstance ->
                newList.add(schoolInstance)
            }

            t3.value?.let { schoolInstance ->
                newList.add(schoolInstance)
            }

            // The default and current schools come first: default A, current B and repository [C,
            // D] give [A, B, C, D]. Duplicates are kept.
            newList.addAll(t1)
            return@combineLatest newList
        }.take(1)
            .subscribe { schools ->
                observeLocationWith(schools)
            }
            .addTo(_checkBag)
    }

    private fun observeLocationWith(schools: List<UserSchool>) {
        gpsService.createDefault().subscribe { location ->
            val geofenceEvent = geofenceManager.check(location, schools, null)
            val currentValue = _processor.value
            // OffCampus is published only while nothing has been published yet; later OffCampus
            // fixes from this stream are ignored.
            if (currentValue?.value == null && geofenceEvent.status == CampusTrackerStatus.OffCampus) {
                _processor.onNext(Optional(geofenceEvent))
            } else if (geofenceEvent.status == CampusTrackerStatus.OnCampus) {
                _processor.onNext(Optional(geofenceEvent))
                // Clearing the bag here disposes this default GPS subscription and the school
                // fetch, so only the long-running request remains.
                startLongRunningObservable()
            }
        }
            .addTo(_checkBag)
    }
}
