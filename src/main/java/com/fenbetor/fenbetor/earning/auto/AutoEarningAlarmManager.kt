/*
 * Declares one suspending start operation for the automatic earning alarm component.
 */
package com.fenbetor.fenbetor.earning.auto

interface AutoEarningAlarmManager {
    suspend fun start()
}
