/*
 * Declares storage for automatic earning: enabled and setting flags, an onboarding-shown flag, one
 * current session that can be read, saved or cleared, and completed sessions looked up by id.
 */
package com.fenbetor.fenbetor.earning.auto

import com.fenbetor.fenbetor.earning.auto.models.AutoEarningSession
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession

import kotlinx.coroutines.channels.ReceiveChannel

interface AutoEarningRepository {
    suspend fun isEnabled(): Boolean
    fun listenIsEnabled(): ReceiveChannel<Boolean>
    /**
     * The onboarding flag is set and read without suspending, unlike the enabled and setting
     * reads.
     */
    fun setHasShownOnBoarding(hasShown: Boolean)
    fun hasShownOnBoarding(): Boolean
    fun listenHasShownOnBoarding(): ReceiveChannel<Boolean>
    suspend fun showSetting(): Boolean
    fun listenShowSetting(): ReceiveChannel<Boolean>
    suspend fun getCurrent(): AutoEarningSession?
    suspend fun clearCurrent()
    suspend fun saveCurrent(session: AutoEarningSession)
    suspend fun saveCompleted(session: CompletedAutoEarningSession)
    suspend fun getCompleted(id: String): CompletedAutoEarningSession?
}
