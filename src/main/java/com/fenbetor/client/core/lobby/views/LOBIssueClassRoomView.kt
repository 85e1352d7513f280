/*
 * Callbacks updating one class room entry's name and selection mark.
 */
package com.fenbetor.client.core.lobby.views

interface LOBIssueClassRoomView {
    fun onClassNameChanged(name: String)
    fun onSelectedChanged(isSelected: Boolean)
}
