/*
 * Publishes receipt argument bundles built from tiManager's needsShown stream. An IO coroutine
 * started at construction drops empty values, converts the rest with PPTIEarningViewModel.args and
 * forwards them into a conflated channel that keeps only the latest bundle; onCleared cancels that
 * coroutine.
 */
package com.fenbetor.fenbetor.earning.viewmodels.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.toLiveData
import com.fenbetor.fenbetor.earning.viewmodels.EarningSessionViewModel
import com.fenbetor.teacherincentives.TIManager
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIEarningViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

class PPEarningSessionViewModel @Inject constructor(private val tiManager: TIManager)
    : EarningSessionViewModel(), CoroutineScope {

    /**
     * Launched coroutines inherit job, so cancelling it in onCleared stops the forwarding loop.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val job: CompletableJob = Job()

    private val _receiptArgs: ConflatedBroadcastChannel<Bundle> = ConflatedBroadcastChannel()
    override val rxReceiptArgs: LiveData<Bundle>
        get() = _receiptArgs.openSubscription().toLiveData(coroutineContext)

    init {
        setupChannels()
    }

    private fun setupChannels() = launch {
        tiManager.needsShown
                .filter { it.isNotEmpty() }
                .map { PPTIEarningViewModel.args(it) }
                .forward(_receiptArgs)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
