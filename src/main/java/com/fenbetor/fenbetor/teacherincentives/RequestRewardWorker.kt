package com.fenbetor.fenbetor.teacherincentives

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent

/**
 * Sends the reward a student asked for (TIRequestRewardDialog's "RequestedReward" and
 * "Class Room Ref" input) as an analytics event once a network is there.
 */
class RequestRewardWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing input key gives a null attribute value.
        AnalyticEvent("Teacher Reward Requested")
                .attribute("Requested Reward", inputData.getString("RequestedReward"))
                .attribute("Class Room Ref", inputData.getString("Class Room Ref"))
                .post()
        // Success is returned once post returns, so WorkManager never reruns a sent event.
        return Result.success()
    }
}
