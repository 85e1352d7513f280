/*
 * Streams one incentive by id, searched across every classroom's incentives.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIIncentive
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

internal fun FBTIRepository.getIncentiveChannel(incentiveId: String): ReceiveChannel<TIIncentive?> {
    return classRoomChannel.openSubscription().map { list ->
        list.flatMap {
            it.incentives
        }.firstOrNull { it.id == incentiveId }
    }
}
