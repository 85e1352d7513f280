/*
 * Keeps bound leaderboard views in step with the repository's time interval. Selections go to the
 * repository, whose interval stream, collected from first bind, pushes each new value to all views
 * on the main thread; a newly bound view gets the current interval at once.
 */
package com.fenbetor.client.core.leaderboard.presenters.impl

import com.fenbetor.client.core.leaderboard.presenters.LBPresenter
import com.fenbetor.client.core.leaderboard.views.LBView
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class PPLBPresenter(private val lbRepository: LBRepository) : LBPresenter() {
    override fun intervalSelectedAction(interval: LBTimeInterval) {
        // Views are not updated here; they hear of the change only through the stream collected in
        // setupRepo.
        launch { lbRepository.setInterval(interval) }
    }

    override suspend fun onFirstBind() {
        setupRepo()
    }

    override suspend fun onViewBound(view: LBView) {
        val interval = lbRepository.getInterval()
        runOnMain { onUpdatedInterval(view, interval) }
    }

    private fun onUpdatedInterval(view: LBView, interval: LBTimeInterval) = view.onIntervalChanged(interval)

    //region repo

    private fun setupRepo(): Job = launch {
        // Repeats are dropped, so selecting the same interval twice notifies views once.
        lbRepository.listenInterval().distinctUntilChanged().consumeEach { interval ->
            runOnMain {
                for (view in views) {
                    onUpdatedInterval(view, interval)
                }
            }
        }
    }


    //endregion repo
}
