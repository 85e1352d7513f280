/*
 * Declares an abstract view model that exposes a class count and a selected class position, each
 * as a plain value and as LiveData. It builds argument Bundles for tab and class view models by
 * position, exposes onboarding state, and declares the user actions; inviteCodeAction is its only
 * suspend member.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.owners.OwnerViewModel
import com.fenbetor.teacherincentives.models.TIInviteCodeResult

/**
 * TI base view model.
 */
abstract class TIBaseViewModel: OwnerViewModel() {
    abstract val classCount: Int
    abstract fun getClassTabViewModelArgs(position: Int): Bundle
    abstract fun getClassViewModelArgs(position: Int): Bundle
    abstract val rxClassCount: LiveData<Int>

    abstract val rxSelectedClassPosition: LiveData<Int>
    abstract val selectedClassPosition: Int

    /**
     * This is the only mutable member, so implementations must let callers set it as well as read
     * it.
     */
    abstract var shouldScroll: Boolean

    abstract val shouldShowOnBoarding: Boolean
    abstract val listenShouldShowOnBoarding: LiveData<Boolean>

    abstract fun postSetupViewed()
    abstract fun postTIPageViewed()
    /**
     * Suspends until the invite code has been checked.
     */
    abstract suspend fun inviteCodeAction(code: Int): TIInviteCodeResult
    abstract fun showedOnBoardingAction()
    abstract fun selectedClassAction(position: Int)
    abstract fun tellTeacherAction()
}
