/*
 * Base school picker view model that is configured by a Bundle holding the isOnBoarding flag. The
 * companion args function writes that flag and the protected getter reads it back. Subclasses
 * supply the loading state and school entries as Bundles, either through suspend calls or through
 * flows.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.os.Bundle

import com.fenbetor.fenbetor.system.ScopedViewModel

import kotlinx.coroutines.flow.Flow

abstract class OBSchoolPickerVM(
        protected val args: Bundle
) : ScopedViewModel() {
    abstract suspend fun listenLoading() : Flow<Boolean>?
    abstract fun listenNearBySchoolArgs(): Flow<List<Bundle>>
    abstract suspend fun getNearBySchoolArgs(): List<Bundle>?
    abstract suspend fun getSearchResultArgs(search : String) : List<Bundle>?
    protected val isOnBoarding : Boolean
        get() = this.args.getBoolean(isOnBoardingArg)

    companion object {
        private const val isOnBoardingArg = "isOnBoarding"
        // Build the constructor Bundle here so its key matches the getter's, because getBoolean
        // reads false when the key is missing.
        fun args(isOnBoarding: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean(isOnBoardingArg, isOnBoarding)
            return bundle
        }
    }
}
