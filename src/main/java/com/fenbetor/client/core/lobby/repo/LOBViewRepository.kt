/*
 * Declares storage for one selected TIClassRoom that can be read, observed as a channel, set, or
 * cleared back to null.
 */
package com.fenbetor.client.core.lobby.repo

import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import kotlinx.coroutines.channels.ReceiveChannel

interface LOBViewRepository {
    fun getSelectedClassRoom(): TIClassRoom?
    fun listenSelectedClassRoom(): ReceiveChannel<TIClassRoom?>
    fun setSelectedClassRoom(classRoom: TIClassRoom)
    fun clear()
}
