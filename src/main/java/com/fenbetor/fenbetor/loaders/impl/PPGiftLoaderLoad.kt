package com.fenbetor.fenbetor.loaders.impl

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.loaders.LoaderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun PPGiftLoader.loadGifts(scope: CoroutineScope) {
    try {
        // An early return here still runs the finally block, which restamps lastUpdated and rearms
        // the timer.
        if (status == LoaderStatus.Loading) return
        mRxStatus.onNext(GiftLoader.Status.Loading)

        // Location is fetched while waiting for the school loader to be ready.
        val deferredLocation = scope.async { nextDeferredLocation() }

        schoolLoader.suspendUntilReady()

        val location = deferredLocation.await()

        val school = schoolRepository.listSchoolRepository.getClosest(location) ?: return

        getCategories(location, school.id)
        database.inTransaction(DeleteOrphanedAction(this))

        // An empty visible category list counts as an error.
        if (database.categoryDao().getVisible().isNotEmpty()) {
            mRxStatus.onNext(GiftLoader.Status.Done)
        } else {
            mRxStatus.onNext(GiftLoader.Status.Error)
        }
    } catch (error: Exception) {
        mRxStatus.onNext(GiftLoader.Status.Error)
    } finally {
        sharedPreferences.edit().putString(PPGiftLoader.Keys.lastUpdated, Clock.now().format()).commit()
        setupTimer()
    }
}
