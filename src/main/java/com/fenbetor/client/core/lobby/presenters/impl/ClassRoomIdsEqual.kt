/*
 * Compares two possibly null class rooms by id alone, so two nulls count as equal.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom

internal object ClassRoomIdsEqual : (TIClassRoom?, TIClassRoom?) -> Boolean {

    override fun invoke(new: TIClassRoom?, old: TIClassRoom?): Boolean {
        return new?.id == old?.id
    }
}
