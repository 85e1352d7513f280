/*
 * Bridges an RxJava consumer to coroutines: each received CampusTrackerResult launches a coroutine
 * in the manager's scope that starts a session with it.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.CampusTrackerResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

class PPAutoEarningManagerStartTracking5<T>(private val manager: PPAutoEarningManager) : Consumer<CampusTrackerResult> {
    override fun accept(result: CampusTrackerResult) {
        manager.launch { manager.startSession(result) }
    }
}
