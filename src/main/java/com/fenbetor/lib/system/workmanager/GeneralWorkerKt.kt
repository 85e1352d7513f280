/*
 * Turns the block's WorkResult into a ListenableWorker result; Retry triggers the backoff set when
 * the work was scheduled.
 */
package com.fenbetor.lib.system.workmanager

import androidx.work.ListenableWorker

import com.fenbetor.lib.system.workmanager.models.WorkResult

internal fun WorkResult.toResult(): ListenableWorker.Result = when(this) {
    WorkResult.Success -> ListenableWorker.Result.success()
    WorkResult.Failure -> ListenableWorker.Result.failure()
    WorkResult.Retry -> ListenableWorker.Result.retry()
}
