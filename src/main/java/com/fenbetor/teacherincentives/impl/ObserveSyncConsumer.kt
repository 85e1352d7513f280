/*
 * Reacts to each emitted list of sessions in two steps. First it passes the non-null sessions to
 * ObserveSyncSessionsLambda through the database's inTransaction call. Then it enqueues one
 * TISyncWorker request per non-null session, carrying the session id as "sessionId" and held until
 * a network connection is available.
 */
package com.fenbetor.teacherincentives.impl

import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.teacherincentives.TISyncWorker
import com.fenbetor.teacherincentives.models.TISession

import io.reactivex.functions.Consumer

internal class ObserveSyncConsumer<T>(
    internal val repository: FBTIRepository
) : Consumer<List<TISession?>> {
    override fun accept(list: List<TISession?>) {
        // Nulls are dropped here and skipped again in the loop, so a null entry never reaches the
        // transaction and never gets a job.
        repository.database.inTransaction(ObserveSyncSessionsLambda(this, list.filterNotNull()))
        list.forEach {
            if (it != null) {
                Log.v("Worker", "Syncing session with id ${it.id}")
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val requestData = Data.Builder()
                    .putString("sessionId", it.id).build()
                val updateSessionWork =
                    OneTimeWorkRequest.Builder(TISyncWorker::class.java)
                        .setInputData(requestData)
                        .setConstraints(constraints)
                        .build()
                // Every call enqueues a fresh request, so a session present in two emissions gets
                // two separate sync jobs.
                WorkManager.getInstance().enqueue(updateSessionWork)
            }
        }
    }
}
