/*
 * Read-only source of the user's interaction state, as a stream and a current value.
 */
package com.fenbetor.fenbetor.lock

import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import io.reactivex.Flowable

interface UserInteractionTracker {
    val rxStatus: Flowable<UserInteractionStatus>
    val status: UserInteractionStatus
}
