/*
 * Declares a two-call lifecycle contract made of start and stop.
 */
package com.fenbetor.fenbetor.version

interface VersionManager {
    fun start()
    fun stop()
}
