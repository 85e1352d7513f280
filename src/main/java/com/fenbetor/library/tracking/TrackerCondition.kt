package com.fenbetor.library.tracking

/**
 * Things that need to be met in order for points to be earned.
 *
 * Child classes should call [notifyFailed] when they detect a failure.
 */
abstract class TrackerCondition {

    protected fun notifyFailed() {
        // Does nothing while no callback is set, for example before the condition is added to a
        // tracker.
        failedCallback?.invoke()
    }

    /**
     * Return immediately and call [notifyFailed] if the condition is not met.
     */
    abstract fun check(): Boolean

    /**
     * Tracker.addCondition replaces any earlier value, so a condition reports to the last tracker
     * it was added to.
     */
    var failedCallback: (() -> Unit)? = null

}
