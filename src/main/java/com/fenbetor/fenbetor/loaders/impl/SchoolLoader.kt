/*
 * Keeps the local school table in step with the server. load() marks the loader Loading, sends the
 * stored last-update timestamp to the sync route, hands each emitted list to syncSchools on the IO
 * dispatcher and then saves the time captured before the request. Completion marks the loader Done
 * and an error marks it Failed. Status lives in a BehaviorProcessor, exposed both as a latest-only
 * Flowable for observers and as a direct value. The timestamp persists in SharedPreferences under
 * Keys.lastUpdated.
 */
package com.fenbetor.fenbetor.loaders.impl

import android.content.SharedPreferences
import android.util.Log

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.loaders.Loader
import com.fenbetor.fenbetor.loaders.LoaderStatus
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes
import com.fenbetor.fenbetor.system.unwrap
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.models.ListSchool

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDateTime as ThreeTenLocalDateTime

@Singleton
class SchoolLoader @Inject constructor(private val schoolRoutes: SchoolRoutes,
                                       private val schoolRepository: SchoolRepository,
                                       private val sharedPreferences: SharedPreferences) : Loader {

    private val mLogTag = "SchoolLoader"
    private val _disposeBag = CompositeDisposable()
    /**
     * Seeded with Done, so status never reads a null value and a new rxStatus subscriber gets the
     * current state at once.
     */
    private val mRxStatus = BehaviorProcessor.createDefault<LoaderStatus>(LoaderStatus.Done)

    override val rxStatus: Flowable<LoaderStatus>
        get() = mRxStatus.onBackpressureLatest()
    override val status: LoaderStatus
        get() = mRxStatus.value!!

    /**
     * An unset key falls back to the fixed 1975 string, so the first load sends that early time;
     * reading relies on LocalDateTime parsing what format() writes.
     */
    private var lastUpdated: ThreeTenLocalDateTime
        get() = LocalDateTime(sharedPreferences.getString(Keys.lastUpdated, "1975-01-01 00:00:00")!!)
        set(newValue) = sharedPreferences.edit().putString(Keys.lastUpdated, newValue.format()).apply()

    override fun load() {
        mRxStatus.onNext(LoaderStatus.Loading)
        // Taken before the request is sent, so the saved timestamp is never later than the moment
        // the server was asked.
        val time = Clock.now()
        schoolRoutes.syncSchools(lastUpdated.format())
                .background()
                .unwrap()
                .subscribe(
                        { schools ->
                            runBlocking {
                                // runBlocking holds the subscriber thread until the IO work ends;
                                // the timestamp is written only after syncSchools returns without
                                // throwing.
                                withContext(Dispatchers.IO) {
                                    syncSchools(schools)
                                    lastUpdated = time
                                }
                            }
                        },
                        {
                            Log.e(mLogTag, "Failed ${it.message}")
                            mRxStatus.onNext(LoaderStatus.Failed)
                        },
                        {
                            Log.d(mLogTag, "Finished")
                            mRxStatus.onNext(LoaderStatus.Done)
                        })
                .addTo(_disposeBag)
    }

    override fun stop() {
        throw NotImplementedError("stop not implemented for $javaClass")
    }

    // Schools missing locally are inserted, changed ones updated, both in one batch.
    suspend fun syncSchools(schools: List<ListSchool>) {
        val dbSchools = schoolRepository.listSchoolRepository.getSchools()
        val inserts = mutableListOf<ListSchool>()
        val updates = mutableListOf<ListSchool>()

        // Linear scan per school: 200 server rows against 500 local rows is up to 100000
        // comparisons. Schools equal to their local copy go into neither list.
        schools.forEach { school ->
            val dbSchool = dbSchools.firstOrNull { it.id == school.id }

            when {
                dbSchool == null -> inserts += (school)
                dbSchool != school -> updates += (school)
            }
        }

        schoolRepository.listSchoolRepository.batch {
            insert(inserts)
            update(updates)
        }
    }

    object Keys {
        const val lastUpdated = "com.fenbetor.SchoolLoader.lastUpdated"
    }
}
