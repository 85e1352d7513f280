package com.fenbetor.library.conditionTracker.models

/**
 *
 * Base type for the reason a condition failed
 *
 */

abstract class ConditionFailure {
    /**
     * Defaults to the runtime class's fully qualified name, so each subclass gets a distinct name
     * without overriding.
     */
    open val name: String
        get() = this::class.java.name
}
