/*
 * Turns a WorkRequest and a suspend block into a one-time androidx WorkManager job that
 * GeneralWorker runs. The block is wrapped in WorkerBlock, Java-serialized and Base64-encoded so
 * it fits into the job's input Data under GeneralWorker.Keys.block, and GeneralWorker reverses
 * these steps. The request's network, charging, battery and idle fields become Constraints, and
 * its two delays become the initial delay and the exponential backoff.
 */
package com.fenbetor.lib.system.workmanager

import android.os.Build
import android.util.Base64

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest

import com.fenbetor.kinject.Container
import com.fenbetor.lib.system.workmanager.models.WorkRequest
import com.fenbetor.lib.system.workmanager.models.WorkResult
import com.fenbetor.lib.temporal.duration.seconds

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.util.concurrent.TimeUnit

class AndroidWorkManagerDriver : WorkManagerDriver{

    override fun scheduleWork(request: WorkRequest, block: suspend (Container) -> WorkResult) {

        val serializedBlock = serialize(WorkerBlock(block))

        val constraints = Constraints.Builder().let { builder ->
            builder.setRequiredNetworkType(request.requiresNetworkType.toNetworkType())
            builder.setRequiresCharging(request.requiresCharging)
            builder.setRequiresBatteryNotLow(request.requiresBatteryNotLow)

            // The device-idle constraint is only set from API 23 (M), so on older devices
            // requiresDeviceIdle has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.setRequiresDeviceIdle(request.requiresDeviceIdle)
            }

            builder.build()
        }

        // The block travels to GeneralWorker as a Base64 string in the input data
        val data = Data.Builder().let { builder ->
            builder.putString(GeneralWorker.Keys.block, serializedBlock)
            builder.build()
        }

        val task= OneTimeWorkRequest.Builder(GeneralWorker::class.java).let { builder ->
            builder.setInputData(data)
            builder.setConstraints(constraints)
            // The initial delay is set only when it is positive, so a zero delay leaves the job
            // free to run at once.
            if (request.initialDelay > 0.seconds) builder.setInitialDelay(request.initialDelay.toMs, TimeUnit.MILLISECONDS)
            // When the block returns Retry, exponential backoff starts from retryDelay.
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, request.retryDelay.toMs, TimeUnit.MILLISECONDS)
            builder.build()
        }

        androidx.work.WorkManager.getInstance()
                .enqueue(task)
    }

    /**
     * This is the inverse of GeneralWorker.deserialize. If the lambda captures a value that is not
     * serializable, writeObject throws.
     */
    private fun serialize(workerBlock: WorkerBlock): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val oos = ObjectOutputStream(byteArrayOutputStream)
        oos.writeObject(workerBlock)
        oos.flush()
        val data = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        byteArrayOutputStream.close()
        return data
    }
}
