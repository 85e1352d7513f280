/*
 * Runs a block that AndroidWorkManagerDriver scheduled. doWork decodes the Base64 input string
 * back into a WorkerBlock, calls it with the SystemContainerManager container, and maps the
 * returned WorkResult to a WorkManager Result.
 */
package com.fenbetor.lib.system.workmanager

import android.content.Context
import android.util.Base64

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.fenbetor.lib.inject.SystemContainerManager

import java.io.InputStream
import java.io.ObjectInputStream

class GeneralWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params){
    override suspend fun doWork(): Result {
        // Decoding happens outside the try, so missing input or a bad payload throws out of doWork
        // instead of returning failure.
        val block = deserialize(inputData.getString(Keys.block)!!)
        return try {
            val container = SystemContainerManager.container
            block.block(container).toResult()
        } catch (e: Throwable) {
            Result.failure()
        }
    }

    private fun deserialize(data: String): WorkerBlock {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val  byteArrayInputStream: InputStream = bytes.inputStream()
        val ois = ObjectInputStream(byteArrayInputStream)
        return ois.readObject() as WorkerBlock
    }

    object Keys {
        const val block = "com.fenbetor.lib.system.workmanager.generalworker"
    }
}
