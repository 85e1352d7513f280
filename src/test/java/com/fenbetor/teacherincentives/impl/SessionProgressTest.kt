package com.fenbetor.teacherincentives.impl

import android.app.Application
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.clock.SecureClock
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.*
import com.google.gson.Gson
import io.reactivex.Flowable
import java.lang.reflect.Proxy
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.*

/** Guards the progress a finished earning session adds to class incentives: in-window time, completion with overflow, and which sessions are kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionProgressTest {
    // Interface proxy: equals is identity, hashCode is 0, and every other method goes to answer,
    // which gives null by default and so throws NullPointerException where the return type is
    // primitive. A no-argument call gets an empty list.
    private inline fun <reified T> fake(noinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, m, a ->
            when (m.name) { "equals" -> p === a[0]; "hashCode" -> 0; else -> answer(m.name, a?.toList().orEmpty()) }
        } as T

    private val utc = ZoneOffset.UTC
    // 2020-01-07 is a Tuesday; the rotation gives Tue 13:00-14:00 and Wed 9:00-10:00
    private fun at(day: Int, hour: Int, minute: Int = 0) = ZonedDateTime.of(2020, 1, day, hour, minute, 0, 0, utc)
    private val rotating = TIClassRoomWindow(null, null, null, TIWindowRotation(2, TIWindowReference(LocalDate.of(2020, 1, 6), 0),
        listOf(TIWindowSlot(LocalTime.of(9, 0), LocalTime.of(10, 0)), TIWindowSlot(LocalTime.of(13, 0), LocalTime.of(14, 0))), "rotating"), utc)
    private fun incentive(id: String, minutes: Long, expiration: LocalDateTime? = null, limit: Int? = null) =
        TIIncentive(id, id, Duration.ofMinutes(minutes), expiration, limit, null)
    // done adds that many earlier completions, so capped below is already used up at limit 1. The
    // non-empty received lets the completion test see it cleared.
    private fun progress(incentiveId: String, minutes: Long, done: Int = 0) = TIIncentiveProgress("p-$incentiveId", "math", incentiveId,
        Duration.ofMinutes(minutes), List(done) { TIIncentiveCompleted(at(1, 9), Duration.ofMinutes(1)) }, mapOf(LocalDateTime.MIN to true), "1")

    private fun room(vararg incentives: TIIncentive) = TIClassRoom("math", TIClassRoomAttributes(1, "Math", 7, "T", rotating), incentives.toList(), emptyList())
    private fun campus(start: ZonedDateTime, end: ZonedDateTime) =
        CompletedCampusSession("s1", start, end, GpsPoint(0.0, 0.0), GpsPoint(0.0, 0.0), 1, 7, 1.0, 1.0)

    // JUnit builds a new instance for each test, so these start empty in every test but add up
    // over the two endSession calls of the last one.
    private val stored = mutableMapOf<String, TIIncentiveProgress>()
    private val written = mutableListOf<TIIncentiveProgress>()
    private val saved = mutableListOf<TISession>()
    private var notifications = 0
    private var rooms = listOf<TIClassRoom>()

    private fun endSession(session: CompletedEarningSession) {
        EndpointStore.application = RuntimeEnvironment.getApplication()
        val prefs = EndpointStore.application.getSharedPreferences("test", 0)
        val clock = SecureClock(prefs, fake())
        // The component answers only getClock and getSharedPreferences; any other lookup gives
        // null.
        ComponentInjectMap.applicationComponent = fake { name, _ -> mapOf("getClock" to clock, "getSharedPreferences" to prefs)[name] }
        Store(fake(), Gson(), prefs)
        // getProgress is keyed by its second argument, the incentive id; an incentive not in
        // stored starts at zero with nothing received. chGetClassRooms gives an already closed
        // channel, so iterating it ends at once.
        val repository = fake<TIRepository> { name, args ->
            when (name) {
                "getClassRooms" -> rooms
                "getProgress" -> stored[args[1]] ?: progress(args[1] as String, 0).copy(received = emptyMap())
                "setProgress" -> written.add(args[0] as TIIncentiveProgress).let { Unit }
                "saveSession" -> saved.add(args[0] as TISession).let { Unit }
                "listenSessionNeedsShown" -> Flowable.never<List<TISession>>()
                "chGetClassRooms" -> Channel<List<TIClassRoom>>().apply { close() }
                else -> Unit
            }
        }
        val users = UserRepository(fake { _, _ -> emptyFlow<String?>() }, fake(), prefs, fake(), fake())
        val manager = PPTIManager(repository, fake(), users, fake(), fake { name, _ -> if (name == "postCompletedIncentiveNotification") notifications++; Unit })
        manager.sessionEnded(session)
        // Joining each child of the manager's Job, which also waits for their own children, lets
        // the asserts see the work that sessionEnded launched.
        runBlocking { manager.coroutineContext[Job]!!.children.toList().forEach { it.join() } }
    }

    @Test
    fun sessionAddsItsTimeInsideTheClassWindowsToOpenIncentivesOfItsSchool() {
        rooms = listOf(
            room(incentive("read", 600), incentive("old", 600, LocalDateTime.of(2000, 1, 1, 0, 0)), incentive("capped", 600, limit = 1)),
            TIClassRoom("art", TIClassRoomAttributes(2, "Art", 8, "T", rotating), listOf(incentive("draw", 600)), emptyList()))
        stored["read"] = progress("read", 10)
        stored["capped"] = progress("capped", 10, done = 1)
        // Tue 12:00 to Wed 9:30: 60 min on Tuesday's slot and 30 min on Wednesday's
        endSession(campus(at(7, 12), at(8, 9, 30)))
        // 10 stored + 60 + 30 = 100. Only read is written: old expired in 2000, capped has its one
        // allowed completion, and draw sits in a room whose numbers (2, 8) differ from the
        // session's (1, 7).
        assertEquals(listOf(stored["read"]!!.copy(current = Duration.ofMinutes(100))), written)
        assertEquals(listOf(SessionType.Campus to "s1"), saved.map { it.type to it.sessionId })
        assertEquals(written, saved.single().incentivesProgress)
        assertEquals(0, notifications)
    }

    @Test
    fun daysWhoseWindowTheSessionMissesAddNothingAndDropNothing() {
        rooms = listOf(room(incentive("read", 600)))
        stored["read"] = progress("read", 10)
        // Fails until PPTIManager.calculateDuration drops the null (missed-day) overlaps.
        // Tue 14:30 to Thu 9:30 misses Tuesday's and Thursday's slots (13:00-14:00) and holds Wednesday's 60 min
        endSession(campus(at(7, 14, 30), at(9, 9, 30)))
        // 10 stored + 60 = 70.
        assertEquals(listOf(Duration.ofMinutes(70)), written.map { it.current })
    }

    @Test
    fun reachingTheIncentiveRecordsACompletionAndCarriesTheOverflow() {
        rooms = listOf(room(incentive("read", 60)))
        stored["read"] = progress("read", 50)
        // 13:30-14:00 in the Tuesday slot: 30 min, of which 10 complete the incentive
        endSession(campus(at(7, 13, 30), at(7, 15)))
        val result = written.single()
        // 50 + 30 = 80 minutes. The 60 are reached at 13:40, and the 20 left over stay as current.
        assertEquals(Duration.ofMinutes(20), result.current)
        assertEquals(listOf(Duration.ofMinutes(60) to LocalTime.of(13, 40)), result.completed.map { it.duration to it.date.toLocalTime() })
        assertEquals(emptyMap<LocalDateTime, Boolean>(), result.received)
        assertEquals(1, notifications)
    }

    @Test
    fun sessionOutsideEveryWindowIsKeptOnlyIfItsTypeNeedsNoProgress() {
        rooms = listOf(room(incentive("read", 60)))
        endSession(CompletedAutoEarningSession("a1", at(7, 10), at(7, 11), GpsPoint(0.0, 0.0), GpsPoint(0.0, 0.0), 1, 7, 1.0, true))
        assertEquals(emptyList<TISession>(), saved)
        endSession(campus(at(7, 10), at(7, 11)))
        assertEquals(listOf(emptyList<TIIncentiveProgress>()), saved.map { it.incentivesProgress })
        assertEquals(emptyList<TIIncentiveProgress>(), written)
    }
}
