package com.fenbetor.client.core.drive.presenters.impl

import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * Runs until scope is cancelled; the outer launch means this returns at once instead of suspending
 * on the subscription.
 */
suspend fun PPDMDashboardPresenter.setupInterval(scope: CoroutineScope) {
  // Returns once the outer job is launched; forwarding and view updates go on until scope is
  // cancelled.
  scope.launch {
    launch {
      // Child of the outer job, so cancelling scope also stops the interval producer.
      // Suspends for as long as the repository keeps emitting intervals into the presenter's
      // interval channel.
      dmViewRepository.listenDashboardTimeInterval().forward(_interval)
    }
    // Reload sessions for every new interval and notify the views on the main thread.
    _interval.openSubscription().consumeEach {
      // Sessions load before views hear of the new interval, so they see fresh data.
      getSessions(it)
      runOnMain {
        views.forEach { view ->
          onIntervalChanged(view, it)
        }
      }
    }
  }
}

/**
 * Not suspending, unlike setupInterval: it only launches into scope and returns, and runs until
 * scope is cancelled.
 */
fun PPDMDashboardPresenter.setupTotalSessions(scope: CoroutineScope) {
  scope.launch {
    launch {
      // Runs in its own child so forwarding and consuming proceed concurrently; otherwise
      // consumeEach would never start.
      dmSessionService.listenCompleted().forward(_totalSessions)
    }
    // Push every new list of completed sessions to the views on the main thread.
    _totalSessions.openSubscription().consumeEach { sessions ->
      runOnMain {
        // Views bound when each list arrives are notified, not only those present when the
        // subscription opened.
        views.forEach { view ->
          onTotalSessionsChanged(view, sessions)
        }
      }
    }
  }
}
