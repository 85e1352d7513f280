/*
 * Hands the given class room, possibly null, to onCurrentClassRoomChanged once for each view.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom

internal fun PPLOBPresenter.notifyCurrentClassRoomChanged(currentClassRoom: TIClassRoom?) {
    views.forEach { onCurrentClassRoomChanged(it, currentClassRoom) }
}
