package com.fenbetor.channel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Converts ReceiveChannel into LiveData; every received value is posted on the main dispatcher.
 *
 * @param: context: Context where the Channel is consumed (default is Dispatchers.IO)
 *
 */
inline fun <E> ReceiveChannel<E>.toLiveData(
    context: CoroutineContext = Dispatchers.IO
): LiveData<E> {
    val data = MutableLiveData<E>()
    val lifelineScope = CoroutineScope(context + Job())
    // A closed channel yields LiveData with no value.
    if (!this.isClosedForReceive) {
        if (!this.isEmpty) {
            // Checked non-empty just above, so poll() returns a value; setting data.value directly
            // needs the caller on the main thread.
            val value = this.poll()!!
            data.value = value
        }
        // The new Job is never cancelled here, so consumption runs until the channel closes.
        lifelineScope.launch(context) {
            // consumeEach cancels the channel when the loop ends or fails.
            this@toLiveData.consumeEach { value ->
                withContext(Dispatchers.Main) {
                    // Hopping to Main per value keeps LiveData writes on the main thread, in
                    // order.
                    data.value = value
                }
            }
        }
    }
    return data
}

/**
 * Converts BroadcastChannel into LiveData through a new subscription.
 *
 * @param: context: Context where the Channel is consumed (default is Dispatchers.IO)
 *
 */
inline fun <E> BroadcastChannel<E>.toLiveData(
    context: CoroutineContext = Dispatchers.IO
): LiveData<E> = openSubscription().toLiveData(context)
