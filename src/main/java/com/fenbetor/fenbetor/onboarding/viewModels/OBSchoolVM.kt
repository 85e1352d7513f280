/*
 * Base view model for one school, configured by a Bundle holding a school id and an onboarding
 * flag. The companion args function writes these values and the public getters read them back.
 * Subclasses provide the name through a suspend call or a flow, and they handle selection.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.os.Bundle

import com.fenbetor.fenbetor.system.ScopedViewModel

import kotlinx.coroutines.flow.Flow

abstract class OBSchoolVM(
        protected val args: Bundle
) : ScopedViewModel() {
    abstract suspend fun getName() : String?
    abstract fun listenName() : Flow<String>
    abstract fun selectedAction()
    /**
     * When a key is missing, getInt yields 0 and getBoolean yields false, so create the Bundle
     * only through args().
     */
    val schoolId : Int
        get() = this.args.getInt(schoolIdArg)
    val isOnBoarding : Boolean
        get() = this.args.getBoolean(isOnBoardingArg)
    companion object {
        private const val isOnBoardingArg = "isOnBoarding"
        private const val schoolIdArg = "schoolId"
        fun args(
                schoolId : Int,
                isOnBoarding: Boolean
        ) : Bundle {
            val args = Bundle()
            args.putInt(schoolIdArg, schoolId)
            args.putBoolean(isOnBoardingArg, isOnBoarding)
            return args
        }
    }
}
