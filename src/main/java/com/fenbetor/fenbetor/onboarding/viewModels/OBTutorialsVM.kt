/*
 * Scoped view model contract that exposes the current index and button text both as nullable
 * suspend reads and as flows. It also has a writable canScroll flag, a button action, and a
 * nullable hasClassroom query.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import com.fenbetor.fenbetor.system.ScopedViewModel

import kotlinx.coroutines.flow.Flow

abstract class OBTutorialsVM : ScopedViewModel() {

    abstract suspend fun getCurrentIndex() : Int?
    abstract fun listenCurrentIndex() : Flow<Int>
    abstract var canScroll : Boolean
    abstract fun listenButtonText() : Flow<String>
    abstract suspend fun getButtonText() : String?
    abstract fun buttonAction()
    abstract suspend fun getHasClassroom() : Boolean?
}
