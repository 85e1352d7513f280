/*
 * Callbacks pushing a class room's name, in-class flag, in-class text and time.
 */
package com.fenbetor.client.core.lobby.views

interface LOBClassRoomView {
    fun onClassNameChanged(name: String)
    fun onInClassChanged(inClass: Boolean)
    fun onInClassTextChanged(inClassText: String)
    fun onTimeChanged(time: String)
}
