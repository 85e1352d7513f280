/*
 * Declares an abstract receipt view model with title, show and completed-date texts and a received
 * flag, each as LiveData and as a value. It also holds an argument Bundle and two actions,
 * markReceived and one that takes a String call.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.os.Bundle

abstract class TIIncentiveReceiptViewModel: ViewModel() {
    abstract val rxTitleText: LiveData<String>
    abstract val rxShowText: LiveData<String>
    abstract val rxCompletedDateText: LiveData<String>
    abstract val rxReceivedFlag: LiveData<Boolean>

    abstract val titleText: String
    abstract val showText: String
    abstract val completedDateText: String
    abstract val receivedFlag: Boolean

    abstract val args: Bundle

    abstract fun markReceived()
    abstract fun tappedAnalyticAction(call: String)
}
