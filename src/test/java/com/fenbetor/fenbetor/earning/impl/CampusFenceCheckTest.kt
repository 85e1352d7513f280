package com.fenbetor.fenbetor.earning.impl

import android.app.Application
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.debug.PPDebug
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.UserSchoolRepository
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.SchoolFenceVertex
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The on-campus decision of the earning code: the first listed school with a fence around the point
 * wins (off campus keeps the home school), and the campus tracker, once on campus, follows only the
 * slower location stream, through which the user can leave campus again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampusFenceCheckTest {
    /** A school whose square fence spans [from]..[from + 2] degrees in latitude and longitude. */
    private fun school(id: Int, from: Double) = UserSchool(id, "S$id", "S$id",
        listOf(SchoolFence(id, id, listOf(from to from, from to from + 2, from + 2 to from + 2, from + 2 to from)
            .map { SchoolFenceVertex(it.first, it.second) }, from, from)),
        true, false, false, SchoolAddress(from, from), emptyList(), emptyList())
    /**
     * Fence a spans 0..2 and fence b spans 1..3, so they overlap in 1..2; the home school's fence,
     * at 50..52, is far from every test point.
     */
    private val a = school(1, 0.0)
    private val b = school(2, 1.0)
    private val home = school(3, 50.0)
    /**
     * The tracker's school list holds only a, so (1, 1) is on campus and (9, 9) is off.
     */
    private val schools = fake<SchoolRepository>("getUserSchoolRepository" to { _ ->
        fake<UserSchoolRepository>("rxGetAll" to { _ -> Flowable.just(listOf(a)) }, "getAll" to { _ -> listOf(a) }).instance })
    private lateinit var fences: PPGeofenceManager

    @Before
    fun boot() {
        bootAppComponent()
        val user = LoggedInUser()
        fences = PPGeofenceManager(schools.instance, fake<UserRepositoryInterface>("getLoggedIn" to { _ -> user }).instance, PPDebug())
    }

    @Test
    fun firstListedSchoolAroundThePointWinsAndOffCampusKeepsTheHomeSchool() {
        val inBoth = GpsPoint(1.5, 1.5)
        // (1.5, 1.5) lies inside both fences, so only the list order decides the winner.
        assertEquals(a.fences[0], fences.check(inBoth, listOf(a, b), home).geofence)
        assertEquals(b, fences.check(inBoth, listOf(b, a), home).school)
        // (9, 9) is outside every fence.
        val off = fences.check(GpsPoint(9.0, 9.0), listOf(a, b), home)
        assertEquals(CampusTrackerStatus.OffCampus, off.status)
        assertEquals(home, off.school)
        assertNull(off.geofence)
    }

    @Test
    fun onceOnCampusOnlyTheSlowerStreamDecidesAndCanTakeTheUserOff() {
        val fast = PublishProcessor.create<GpsPoint>()
        val slow = PublishProcessor.create<GpsPoint>()
        val gps = fake<GpsService>("createDefault" to { _ -> fast }, "create" to { _ -> slow })
        val user = LoggedInUser()
        val tracker = GeofenceCampusTracker(schools.instance, fake<UserRepositoryInterface>("getLoggedIn" to { _ -> user }).instance,
            gps.instance, PPDebug(), fences, RuntimeEnvironment.getApplication())
        val seen = tracker.rxStatus.map { it.status }.test()
        val on = GpsPoint(1.0, 1.0)
        val off = GpsPoint(9.0, 9.0)

        // The tracker subscribes to the fast stream without delay; the slow stream is subscribed
        // only after an on-campus result.
        waitUntil { fast.hasSubscribers() }
        fast.onNext(off)
        fast.onNext(on)
        waitUntil { slow.hasSubscribers() }
        // After switching to the slow stream, a fast off-campus fix changes nothing, so only two
        // statuses are seen.
        fast.onNext(off)
        assertEquals(listOf(CampusTrackerStatus.OffCampus, CampusTrackerStatus.OnCampus), seen.values())
        slow.onNext(off)
        seen.awaitCount(3)
        assertEquals(listOf(CampusTrackerStatus.OffCampus, CampusTrackerStatus.OnCampus, CampusTrackerStatus.OffCampus), seen.values())
    }
}
