package com.fenbetor.fenbetor.earning.auto.impl

import android.app.Application
import android.app.AlarmManager
import android.os.Looper
import com.fenbetor.fenbetor.earning.auto.AutoEarningAlarmReceiver
import com.fenbetor.fenbetor.earning.auto.AutoEarningManager
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.firebase.impl.PPFirebaseRemoteConfigManager
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIClassRoomAttributes
import com.fenbetor.teacherincentives.models.TIClassRoomWindow
import io.reactivex.Flowable
import kotlinx.coroutines.channels.Channel
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.minutes
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.earning.auto.AutoEarningService
import com.fenbetor.fenbetor.earning.auto.models.AutoEarningSession
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.LockStatus
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.services.ServiceBindingHelper
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.Duration

/**
 * Auto earning rules of PPAutoEarningManager: a session starts only while the phone is locked on
 * campus with no goal or campus session running, and pays 1 point per 10 minutes for at most 3 hours;
 * with the user's setting at its default (on), a class window gets a start and a stop alarm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoEarningRulesTest {
    private val here = GpsPoint(-111.0, 40.0)

    @Test
    fun earningNeedsALockedPhoneOnCampusAndNoOtherSession() {
        val school = UserSchool(1, "U", "U", emptyList(), true, false, false, SchoolAddress(40.0, -111.0), emptyList(), emptyList())
        val on = CampusTrackerResult.createOnCampus(school, SchoolFence(1, 1, emptyList(), 40.0, -111.0), here)
        // The first element of apply's result is whether a session may start.
        val rule = PPAutoEarningManagerCombineLatest()
        // Every condition is met here. Each following line breaks exactly one of them.
        assertTrue(rule.apply(LockStatus.locked, on, GoalStatus.NotEarning, CampusStatus.NotEarning).first)
        assertFalse(rule.apply(LockStatus.unlocked, on, GoalStatus.NotEarning, CampusStatus.NotEarning).first)
        assertFalse(rule.apply(LockStatus.locked, CampusTrackerResult.createOffCampus(school, here), GoalStatus.NotEarning, CampusStatus.NotEarning).first)
        assertFalse(rule.apply(LockStatus.locked, on, GoalStatus.EarningOffCampus, CampusStatus.NotEarning).first)
        assertFalse(rule.apply(LockStatus.locked, on, GoalStatus.NotEarning, CampusStatus.Earning).first)
    }

    @Test
    fun payIsOnePointPerTenMinutesForAtMostThreeHoursAndIsCredited() {
        bootAppComponent()
        // Reading the store builds it before the user repository is used.
        ComponentInjectMap.applicationComponent.store
        val users = ComponentInjectMap.applicationComponent.userRepository as UserRepository
        val repo = fake<AutoEarningRepository>()
        // Only the repository fake, the GPS position and the user repository take part. Every
        // other collaborator is a bare fake.
        val manager = PPAutoEarningManager(RuntimeEnvironment.getApplication(), fake<TIRepository>().instance,
            fake<TIManager>().instance, fake<LockTracker>().instance, fake<CampusTracker>().instance,
            fake<CampusManager>().instance, fake<GoalManager>().instance, ServiceBindingHelper<AutoEarningService>(PPAutoEarningService::class.java),
            fake<UserInteractionTracker>().instance, repo.instance, fake<EarningNotificationManager>().instance,
            fake<GpsService>("lastLocation" to { _ -> here }).instance, users)
        // Pays a session that started [ago] before now; each payment is credited before the next starts.
        fun pay(ago: Duration): Double {
            val before = users.loggedIn.currentPoints
            // The session's start is [ago] before now, so its length is [ago].
            runBlocking { manager.saveCompleted(AutoEarningSession("a", Clock.zonedNow().minus(ago), here, 7, 1)) }
            // Waiting for the credit makes the next call's before value include this payment.
            waitUntil { users.loggedIn.currentPoints != before }
            // The points come from the session passed to the last saveCompleted call.
            return (repo.args("saveCompleted").last()[0] as CompletedAutoEarningSession).points
        }
        // 60 minutes pays 6 points. 5 hours is capped at 3 hours, so 180 / 10 pays 18. Together
        // they credit 24.
        assertEquals(6.0, pay(60.minutes), 1e-3)
        assertEquals(18.0, pay(5.hours), 1e-3)
        assertEquals(24.0, users.loggedIn.currentPoints, 1e-3)
    }

    @Test
    fun withTheSettingsDefaultTheNextClassWindowGetsItsStartAndStopAlarms() {
        val component = bootAppComponent()
        val app = RuntimeEnvironment.getApplication()
        val config = PPFirebaseRemoteConfigManager(fake<ApplicationTracker>("getRxStatus" to { _ -> Flowable.just(ApplicationStatus.foreground) }).instance)
        // A daily class from an hour that is at least two hours away
        val start = LocalTime.of(if (LocalTime.now(ZoneOffset.UTC).hour in 6..17) 20 else 8, 0)
        val classRoom = TIClassRoom("c", TIClassRoomAttributes(1, "C", 1, "T", TIClassRoomWindow(127, start.plusHours(1), start, null, ZoneOffset.UTC)),
            emptyList(), emptyList())
        val alarms = PPAutoEarningAlarmManager(app, PPAutoEarningRepository(component.sharedPreferences, component.database, config),
            fake<TIRepository>("chGetClassRooms" to { _ -> Channel<List<TIClassRoom>>(1).apply { offer(listOf(classRoom)) } }).instance,
            fake<AutoEarningManager>("listenSchedule" to { _ -> Channel<Boolean>() }).instance)
        runBlocking { alarms.start() }

        val scheduled = shadowOf(app.getSystemService(AlarmManager::class.java))
        // This waits until both alarms are set.
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); scheduled.scheduledAlarms.size == 2 }
        // Maps each alarm's intent action to its trigger time.
        val times = scheduled.scheduledAlarms.associate { shadowOf(it.operation).savedIntent.action to it.triggerAtTime }
        assertEquals(setOf(AutoEarningAlarmReceiver.Actions.start, AutoEarningAlarmReceiver.Actions.stop), times.keys)
        assertEquals(start.hour, Instant.ofEpochMilli(times.getValue(AutoEarningAlarmReceiver.Actions.start)).atZone(ZoneOffset.UTC).hour)
        // 3,600,000 ms is one hour between the start and stop alarms.
        assertEquals(3_600_000L, times.getValue(AutoEarningAlarmReceiver.Actions.stop) - times.getValue(AutoEarningAlarmReceiver.Actions.start))
    }
}
