/*
 * Keeps the selected TIClassRoom in a conflated broadcast channel, so reads return the latest
 * value and each new subscriber first receives that latest value, then later changes.
 */
package com.fenbetor.client.core.lobby.repo.impl

import com.fenbetor.client.core.lobby.repo.LOBViewRepository
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class PPLOBViewRepository : LOBViewRepository {
    private val _selected = ConflatedBroadcastChannel<TIClassRoom?>()

    override fun getSelectedClassRoom(): TIClassRoom? {
        // Returns null both before any set and after clear, so callers cannot tell those two
        // states apart.
        return _selected.valueOrNull
    }

    override fun listenSelectedClassRoom(): ReceiveChannel<TIClassRoom?> {
        return _selected.openSubscription()
    }

    override fun setSelectedClassRoom(classRoom: TIClassRoom) {
        // Replaces the held value without waiting for subscribers.
        _selected.offer(classRoom)
    }

    override fun clear() {
        _selected.offer(null)
    }
}
