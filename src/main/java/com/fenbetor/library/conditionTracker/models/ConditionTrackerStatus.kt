package com.fenbetor.library.conditionTracker.models

/**
 *
 * Tracks the status of the condition tracker
 *
 * Checking - is in the process of checking the status of the condition tracker
 * Failed - only returned if there is a failure
 * Success - condition successfully passed
 * Initial - default value
 *
 */

enum class ConditionTrackerStatus {
    /**
     * Unlike ConditionStatus this adds initial; ordinal order differs, so do not map between the
     * two by ordinal.
     */
    failed, success, initial, checking
}
