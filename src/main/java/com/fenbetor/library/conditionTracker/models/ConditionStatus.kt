/*
 * Lists the three states a condition check reports, carried by ConditionStatusResult with an
 * optional failure.
 */
package com.fenbetor.library.conditionTracker.models

enum class ConditionStatus {
    success, failed, checking
}
