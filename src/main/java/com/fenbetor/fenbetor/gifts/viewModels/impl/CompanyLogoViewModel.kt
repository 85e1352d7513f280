/*
 * Holds one fixed logo string in a BehaviorProcessor seeded with an empty string. The
 * constructor's value is pushed in during init, so the UI gets it either by observing
 * rxCompanyLogo or by reading companyLogo directly.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData

import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.viewModels.CompanyLogoViewModelInterface

import io.reactivex.processors.BehaviorProcessor

class CompanyLogoViewModel (logo: String) : CompanyLogoViewModelInterface() {
    private val mLogo: String =  logo

    private val mRxCompanyLogo: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCompanyLogo: LiveData<String> = mRxCompanyLogo.toLiveData()

    init {
        loadCompanyLogo()
    }

    /**
     * Load Company Logo
     */
    private fun loadCompanyLogo() {
        mRxCompanyLogo.onNext(mLogo)
    }

    /**
     * Return Company Logo
     */
    override val companyLogo: String get() {
        // Reads the processor's current value. Because init has already emitted mLogo, this
        // returns the constructor's logo rather than the empty default.
        return mRxCompanyLogo.value!!
    }

    /**
     * Return observable Company Logo
     */
}
