/*
 * Runs one gift refresh: finds the location while waiting for the school loader, picks the closest
 * school, fetches its categories, removes orphans, and publishes Done or Error through mRxStatus.
 */
package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.loaders.GiftLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun PPGiftLoader.loadGifts(scope: CoroutineScope) {
    // A load while one runs returns at once; the running one restamps lastUpdated and rearms the
    // timer when it ends.
    if (status == GiftLoader.Status.Loading) return
    try {
        mRxStatus.onNext(GiftLoader.Status.Loading)

        // Started before the wait below so the location lookup overlaps the school loader getting
        // ready.
        val deferredLocation = scope.async { nextDeferredLocation() }

        schoolLoader.suspendUntilReady()

        val location = deferredLocation.await()

        // With no school near the location the load ends as Error; this return still runs the
        // finally block.
        val school = schoolRepository.listSchoolRepository.getClosest(location) ?: run {
            mRxStatus.onNext(GiftLoader.Status.Error)
            return
        }

        getCategories(location, school.id)
        database.inTransaction(DeleteOrphanedAction(this))

        // Done only if at least one visible category is left after the sync and cleanup.
        if (database.categoryDao().getVisible().isNotEmpty()) {
            mRxStatus.onNext(GiftLoader.Status.Done)
        } else {
            mRxStatus.onNext(GiftLoader.Status.Error)
        }
    } catch (error: Exception) {
        mRxStatus.onNext(GiftLoader.Status.Error)
    } finally {
        // Runs on every exit path, so the next load is always scheduled.
        sharedPreferences.edit().putString(PPGiftLoader.Keys.lastUpdated, Clock.now().format()).commit()
        setupTimer()
    }
}
