/*
 * Feeds the onboarding school picker with school argument bundles and a loading flag. The init
 * block starts two coroutines. One waits for a GPS location, asks the repository for the 10
 * closest schools and publishes their OBSchoolVM bundles to _nearby. The other starts the school
 * loader and turns its status into _loading. Search results are built from the repository on each
 * call, with no caching.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import android.os.Bundle
import com.fenbetor.channel.valueOrWait
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.fenbetor.loaders.LoaderStatus
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.schools.ListSchoolRepository
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.flow.asFlow
import javax.inject.Inject

class PPOBSchoolPickerVM @Inject constructor(
    @VMArgs args: Bundle,
    private val schoolRepository: ListSchoolRepository,
    private val gpsService: GpsService,
    private val schoolLoader: SchoolLoader
) : OBSchoolPickerVM(args) {

    /**
     * Starts as true, so listeners see loading until the loader reports Done; being conflated,
     * late subscribers get only the latest value.
     */
    private val _loading = ConflatedBroadcastChannel(true)

    /**
     * Has no initial value, unlike _loading, so readers have nothing until the first GPS lookup
     * produces a list.
     */
    private val _nearby = ConflatedBroadcastChannel<List<Bundle>>()

    init {
        // Launched separately because each setup suspends in collect for as long as its stream
        // runs, so sequential calls would block the second.
        launch { setupNearbyListener() }
        launch { setupSchoolLoader() }
    }

    override suspend fun listenLoading(): Flow<Boolean> {
        return _loading.asFlow()
    }

    override suspend fun getNearBySchoolArgs(): List<Bundle> {
        return _nearby.valueOrWait()
    }

    override fun listenNearBySchoolArgs(): Flow<List<Bundle>> {
        return _nearby.asFlow()
    }

    override suspend fun getSearchResultArgs(search: String): List<Bundle> {
        return schoolRepository.search(search).map {
            OBSchoolVM.args(it.id, isOnBoarding)
        }
    }

    private suspend fun setupNearbyListener() {
        gpsService
            .nextLocation()
            .let { schoolRepository.rxGetClosest(it, 10) }
            .asFlow()
            .map { schools -> schools.map { OBSchoolVM.args(it.id, isOnBoarding) } }
            .collect {
                _nearby.offer(it)
            }
    }

    private suspend fun setupSchoolLoader() {
        // The load is started before subscribing, so the first statuses collected may already
        // reflect it.
        schoolLoader.load()
        coroutineScope {
            schoolLoader
                .rxStatus
                .asFlow()
                .collect {
                    // Every status other than Done, including any error state, is reported as
                    // loading.
                    if (it == LoaderStatus.Done) {
                        _loading.offer(false)
                    } else {
                        _loading.offer(true)
                    }
                }
        }
    }
}
