package com.fenbetor.library.conditionTracker.models

/**
 * Return object for condition checking
 *
 * @property status
 * @property failure
 */
data class ConditionStatusResult(val status: ConditionStatus, val failure: ConditionFailure?)
