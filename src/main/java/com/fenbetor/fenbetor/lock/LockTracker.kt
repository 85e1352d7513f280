/*
 * Lock-state source offering a stream and a current value, plus start and change-notification
 * hooks.
 */
package com.fenbetor.fenbetor.lock

import com.fenbetor.fenbetor.lock.models.LockStatus
import io.reactivex.Flowable

interface LockTracker {

    val rxStatus: Flowable<LockStatus>
    val status: LockStatus

    fun start()
    fun onLockChanged()
}
