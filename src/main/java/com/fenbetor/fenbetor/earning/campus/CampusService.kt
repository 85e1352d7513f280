/*
 * Declares a start and stop pair for a campus service, with no arguments or results.
 */
package com.fenbetor.fenbetor.earning.campus

interface CampusService {
    fun start()

    fun stop()
}
