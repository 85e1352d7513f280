/*
 * Keeps a local table of list schools and a memory of the latest remote name search, and resolves
 * schools by ID from either one. Every read of the table loads all rows through the list-school
 * DAO and maps them to models. Coroutine methods switch to the IO dispatcher, and Rx methods
 * return DAO or route streams. The search methods push each result list into a conflated channel,
 * and getSchoolById and listenSchoolById then check that channel before falling back to the
 * database.
 */
package com.fenbetor.schools.impl

import com.fenbetor.channel.inSuspendingTransaction
import com.fenbetor.channel.valueOrWait
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.fenbetor.system.unwrap
import com.fenbetor.schools.ListSchoolRepository
import com.fenbetor.schools.db.entities.ListSchoolEntity
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.SearchedSchool
import com.fenbetor.schools.models.toSearchedSchool
import io.reactivex.Flowable
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class DBListSchoolRepository @Inject constructor(
        @Disk internal val database: PPDatabase,
        internal val schoolRouter: SchoolRoutes
) : ListSchoolRepository {

    /**
     * Stores searches, so that after a search, the given schools can be fetched just by their IDs.
     */
    internal val _searchedSchools = ConflatedBroadcastChannel<List<SearchedSchool>>(listOf())

    override suspend fun getSchools(): List<ListSchool> {
        return withContext(IO) {
            database.listSchoolDao().getSchools().map { it.toModel() }
        }
    }

    override fun rxGetSchools(): Flowable<List<ListSchool>> {
        return database.listSchoolDao().rxGetSchools().map { it.map { it.toModel() } }
    }

    /**
     * Sorts the whole table with sortByDistance around location and keeps the first entry, which
     * gives null when the table is empty.
     */
    override suspend fun getClosest(location: GpsPoint) = withContext(IO) {
        database.listSchoolDao().getSchools()
                .map { it.toModel() }
                .sortByDistance(location)
                .firstOrNull()
    }

    /**
     * RxJava 2 streams cannot emit null, so an empty table is wrapped as an empty Optional rather
     * than emitted as null.
     */
    override fun rxGetClosest(location: GpsPoint): Flowable<Optional<ListSchool>> {
        return database.listSchoolDao().rxGetSchools()
                .map { schools ->
                    Optional(schools.map { it.toModel() }.sortByDistance(location).firstOrNull())
                }
    }

    /**
     * take(limit) returns every school when limit exceeds the row count, for example limit 10 with
     * 4 rows gives 4. A negative limit makes take throw IllegalArgumentException.
     */
    override suspend fun getClosest(location: GpsPoint, limit: Int): List<ListSchool> = withContext(IO) {
        database.listSchoolDao().getSchools()
                .map { it.toModel() }
                .sortByDistance(location)
                .take(limit)
    }

    override fun rxGetClosest(location: GpsPoint, limit: Int): Flowable<List<ListSchool>> {
        return database.listSchoolDao().rxGetSchools()
                .map { schools ->
                    schools.map { it.toModel() }.sortByDistance(location).take(limit)
                }
    }

    override suspend fun search(name: String) = withContext(IO) {
        // Turns the one-shot route subscription into a suspend call, and a route error resumes the
        // caller with that exception.
        suspendCoroutine<List<SearchedSchool>> { cont ->
            schoolRouter.searchSchool(name).unwrap().subscribe({ schools ->
                _searchedSchools.offer(schools)
                cont.resume(schools)
            }, { err -> cont.resumeWithException(err) })
        }
    }

    override fun rxSearch(name: String): Flowable<List<SearchedSchool>> {
        // Results are stored only as they flow through an active subscription.
        return schoolRouter.searchSchool(name).unwrap()
                .doOnNext { _searchedSchools.offer(it) }
    }

    override suspend fun getSchoolById(id: Int): SearchedSchool? {
        val searched = _searchedSchools.valueOrWait()
        // The latest search takes priority over the table: if the search held IDs 3 and 7, ID 7
        // returns the searched entry without a database read, while ID 9 is looked up in the table
        // and gives null if it is absent there.
        val schoolSearched = searched.firstOrNull { it.id == id }
        if (schoolSearched != null) return schoolSearched
        val schoolSaved = withContext(IO) { database.listSchoolDao().getSchools().firstOrNull { it.id == id } }
                ?: return null
        return schoolSaved.toModel().toSearchedSchool()
    }

    override fun listenSchoolById(id: Int): ReceiveChannel<SearchedSchool?> {
        // Each subscriber first receives the current search result and then every new one, and
        // each value is resolved again with a fallback to the table on IO.
        return _searchedSchools.openSubscription()
                .map { it.firstOrNull { it.id == id } }
                .map { school ->
                    withContext(IO) {
                        school ?: database.listSchoolDao().getSchools().firstOrNull { it.id == id }?.toModel()?.toSearchedSchool()
                    }
                }
    }

    override suspend fun insert(school: ListSchool) {
        withContext(IO) {
            database.listSchoolDao().insert(ListSchoolEntity.from(school))
        }
    }

    override suspend fun insert(schools: List<ListSchool>) {
        withContext(IO) {
            val entities = schools.map { ListSchoolEntity.from(it) }
            // An empty input skips the DAO call entirely.
            if (entities.isNotEmpty()) {
                database.listSchoolDao().insert(entities)
            }
        }
    }

    override suspend fun update(school: ListSchool) {
        withContext(IO) {
            database.listSchoolDao().update(ListSchoolEntity.from(school))
        }
    }

    override suspend fun update(schools: List<ListSchool>) {
        withContext(IO) {
            val entities = schools.map { ListSchoolEntity.from(it) }
            if (entities.isNotEmpty()) {
                database.listSchoolDao().update(entities)
            }
        }
    }

    override suspend fun delete(school: ListSchool) {
        withContext(IO) {
            database.listSchoolDao().delete(ListSchoolEntity.from(school))
        }
    }

    override suspend fun delete(schools: List<ListSchool>) {
        withContext(IO) {
            database.listSchoolDao().delete(schools.map { ListSchoolEntity.from(it) })
        }
    }

    override suspend fun batch(block: suspend (repo: ListSchoolRepository) -> Unit) {
        withContext(IO) {
            // Runs block with this same repository inside database.inSuspendingTransaction, so the
            // inserts, updates and deletes it makes are grouped by that transaction.
            database.inSuspendingTransaction {
                block(this@DBListSchoolRepository)
            }
        }
    }
}
