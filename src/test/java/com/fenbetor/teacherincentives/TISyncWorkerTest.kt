package com.fenbetor.teacherincentives

import android.app.Application
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.teacherincentives.models.SessionType
import com.fenbetor.teacherincentives.models.TISession
import io.reactivex.Flowable
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/** Guards the sync worker's failure outcomes: which failures flag the session as failed and which leave it untouched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TISyncWorkerTest {
    /**
     * equals and hashCode answer by identity so fakes can be compared. Every other call goes to
     * answer, which returns null by default.
     */
    private inline fun <reified T> fake(noinline answer: (String, List<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, m, a ->
            when (m.name) { "equals" -> p === a[0]; "hashCode" -> 0; else -> answer(m.name, a?.toList().orEmpty()) }
        } as T

    /**
     * Each session's id equals its type's value.
     */
    private val sessions = listOf(SessionType.Unknown, SessionType.Goal, SessionType.AutoEarning, SessionType.Campus)
        .associate { it.value to TISession(it.value, "earn-${it.value}", it, emptyList()) }
    private val flags = mutableListOf<String>()
    private val errors = mutableListOf<Throwable>()
    private val offline = IllegalStateException("offline")
    private val start = ZonedDateTime.of(2020, 1, 6, 9, 0, 0, 0, ZoneOffset.UTC)
    private val campus = CompletedCampusSession("earn-campus", start, start.plusHours(2), GpsPoint(-122.45, 37.77),
        GpsPoint(-122.45, 37.77), 7, 1, 1200.25, 34.5)
    private val posted = mutableListOf<List<Any?>>()

    /**
     * Each call builds a fresh worker, but flags, errors and posted keep growing across calls in
     * one test.
     */
    private fun sync(id: String?): Result {
        EndpointStore.application = RuntimeEnvironment.getApplication()
        ComponentInjectMap.applicationComponent = fake()
        // Runs work on the calling thread so doWork finishes before the asserts.
        val direct = Executor { it.run() }
        // A null id leaves the sessionId key out entirely.
        val input = Data.Builder().apply { if (id != null) putString("sessionId", id) }.build()
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), fake(), fake())
        val worker = TISyncWorker(EndpointStore.application, params)
        worker.tiRepository = fake { name, args ->
            when (name) {
                "getSession" -> sessions[args[0]]
                "getClassRooms" -> emptyList<Any>()
                "setSessionSynced" -> flags.add("synced ${args[0]}").let { Unit }
                "setSessionSyncFailed" -> flags.add("failed ${args[0]}").let { Unit }
                else -> Unit
            }
        }
        worker.errorTracker = fake { name, args -> if (name == "logHandled") errors.add(args[0] as Throwable); Unit }
        worker.goalRepository = fake()
        // Every auto-earning call throws offline.
        worker.autoEarningRepository = fake { _, _ -> throw offline }
        worker.campusRepository = fake { _, _ -> Flowable.just(Optional(campus)) }
        // Records each post's arguments and answers with an empty body.
        worker.earningRoutes = fake { _, args -> posted.add(args); Flowable.just(ResponseBody.create(null, "")) }
        return runBlocking { worker.doWork() }
    }

    @Test
    fun withoutAnIdOrAStoredSessionTheWorkFailsAndFlagsNothing() {
        assertEquals(Result.failure(), sync(null))
        // A missing id logs exactly one handled error.
        assertEquals(1, errors.size)
        // An unknown id makes getSession return null, and nothing is flagged.
        assertEquals(Result.failure(), sync("gone"))
        assertEquals(emptyList<String>(), flags)
    }

    @Test
    fun aSessionThatCannotBeSentFailsAndIsFlaggedFailed() {
        // unknown type; goal session with no completed record; auto-earning lookup that throws
        assertEquals(listOf(Result.failure(), Result.failure(), Result.failure()), listOf("unknown", "goal", "autoEarning").map { sync(it) })
        // Each failed send flags its own session, in call order.
        assertEquals(listOf("failed unknown", "failed goal", "failed autoEarning"), flags)
        // The error thrown by the repository is the one logged.
        assertEquals(offline, errors.last())
    }

    @Test
    fun aCampusSessionIsSentWithDotDecimalsThatItsSignatureCovers() {
        val locale = Locale.getDefault()
        // The German locale would write commas; the sent fields must still use dots.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(Result.success(), sync("campus"))
        } finally {
            Locale.setDefault(locale)
        }
        val sent = posted.single()
        // 1234.75 is 1200.25 plus 34.5.
        assertEquals(listOf("1234.75", "34.5", "1200.25", "37.77", "-122.45"), listOf(sent[0], sent[1], sent[2], sent[8], sent[9]))
        // the server checks the signature against the fields as they are sent
        val signed = listOf(0, 2, 1, 4, 8, 9, 5, 6).joinToString("") { "${sent[it]}" } + "SIGNATURE_SALT_PLACEHOLDER"
        // sent[13] holds the SHA-1 of that joined string.
        assertEquals(HashUtils.sha1(signed), sent[13])
        // Only the successful sync marks the session synced.
        assertEquals(listOf("synced campus"), flags)
    }
}
