/*
 * Defines storage access for list schools in two styles: RxJava Flowable streams and suspending
 * coroutine calls, plus a ReceiveChannel that follows one school by id. Nearest-school lookups
 * take a GpsPoint and an optional result limit. Name search and id lookup return SearchedSchool
 * rather than ListSchool.
 */
package com.fenbetor.schools

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.SearchedSchool
import io.reactivex.Flowable
import kotlinx.coroutines.channels.ReceiveChannel

interface ListSchoolRepository {
    fun rxGetSchools(): Flowable<List<ListSchool>>

    suspend fun getSchools(): List<ListSchool>
    suspend fun insert(school: ListSchool)
    suspend fun insert(schools: List<ListSchool>)
    suspend fun delete(school: ListSchool)
    suspend fun delete(schools: List<ListSchool>)
    suspend fun update(school: ListSchool)
    suspend fun update(schools: List<ListSchool>)
    suspend fun getClosest(location: GpsPoint, limit: Int): List<ListSchool>
    /**
     * Returns null when no school is found; the Rx variant below wraps that case in Optional,
     * since an RxJava 2 Flowable cannot emit null.
     */
    suspend fun getClosest(location: GpsPoint): ListSchool?
    fun rxGetClosest(location: GpsPoint): Flowable<Optional<ListSchool>>
    fun rxGetClosest(location: GpsPoint, limit: Int): Flowable<List<ListSchool>>
    fun rxSearch(name: String): Flowable<List<SearchedSchool>>
    suspend fun search(name: String): List<SearchedSchool>
    suspend fun getSchoolById(id: Int): SearchedSchool?
    fun listenSchoolById(id: Int): ReceiveChannel<SearchedSchool?>
    /**
     * The block runs with this repository as its receiver, so it can call the other members
     * directly as one grouped step.
     */
    suspend fun batch(block: suspend ListSchoolRepository.() -> Unit)
}
