/*
 * Activity state subtype that adds a reboot hook implementers must provide.
 */
package com.fenbetor.fenbetor.states

interface FragmentState : ActivityState {
    fun reboot()
}
