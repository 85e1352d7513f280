/*
 * Checks two classroom lists for equality by position: true only when both lists have the same
 * length and the items at each index compare equal with ==.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom

internal object ClassRoomListEquality : Function2<List<TIClassRoom>, List<TIClassRoom>, Boolean> {

    override fun invoke(lhs: List<TIClassRoom>, rhs: List<TIClassRoom>): Boolean {

        // Sizes match?
        if (lhs.size != rhs.size) {
            return false
        }

        // If both empty, equal
        if (lhs.isEmpty() && rhs.isEmpty()) {
            // Returning here is needed because reduce throws on an empty list.
            return true
        }

        // Every pair is compared before the results are combined, so there is no early exit; for
        // example [a,b] against [a,c] gives [true,false], which reduces to false.
        return lhs.mapIndexed { i, item ->
            rhs[i] == item
        }.reduce { acc, b ->
            acc && b
        }
    }
}
