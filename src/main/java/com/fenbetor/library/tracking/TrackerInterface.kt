package com.fenbetor.library.tracking

interface TrackerInterface {

    /**
     * Runs all of the conditions to see if points are being earned.
     */
    fun check()

    /**
     * Blocks until the conditions started by [check] have finished.
     */
    fun awaitCheck()

    /**
     * Conditions added while a check is running are picked up only by the next check.
     */
    fun addCondition(condition: TrackerCondition)
    fun removeCondition(condition: TrackerCondition)

    fun addListener(listener: TrackerListener)
    fun removeListener(listener: TrackerListener)

    /**
     * Stops points from being earned.
     */
    fun stop()

}
