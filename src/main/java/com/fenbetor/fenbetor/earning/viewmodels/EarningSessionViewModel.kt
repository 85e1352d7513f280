/*
 * Abstract view model whose only contract is a LiveData stream of receipt argument bundles.
 */
package com.fenbetor.fenbetor.earning.viewmodels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.os.Bundle

abstract class EarningSessionViewModel : ViewModel() {
    abstract val rxReceiptArgs: LiveData<Bundle>
}
