/*
 * Callbacks that push lobby state to a view: class rooms, the current user (nullable), the
 * in-class flag and a list of in-class texts, the school name, other users and an earnings text.
 */
package com.fenbetor.client.core.lobby.views

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.models.LOBUserArgs

interface LOBView {
    fun onClassRoomsChanged(args: List<LOBClassRoomArgs>)
    fun onCurrentUserChanged(args: LOBUserArgs?)
    fun onInClassChanged(inClass: Boolean)
    fun onInClassTextChanged(inClass: List<String>)
    fun onSchoolNameChanged(school: String)
    fun onUsersChanged(args: List<LOBUserArgs>)
    fun onUsersEarningTextChanged(usersEarning: String)
}
