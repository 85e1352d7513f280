/*
 * Contract for turning a destination string into a navigation target.
 */
package com.fenbetor.fenbetor.destinations

interface DestinationInterface {
    fun navigateTo(destination: String?)

}
