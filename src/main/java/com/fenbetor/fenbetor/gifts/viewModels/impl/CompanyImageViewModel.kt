/*
 * Holds one fixed image string in a BehaviorProcessor. The UI can observe it as LiveData, which
 * goes through the network() extension, or read it directly through companyImage.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData

import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.viewModels.CompanyImageViewModelInterface

import io.reactivex.processors.BehaviorProcessor

class CompanyImageViewModel(image: String): CompanyImageViewModelInterface() {
    private val mImage: String = image
    private val mRxCompanyImage: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCompanyImage: LiveData<String> = mRxCompanyImage.network().toLiveData()

    init {
        loadCompanyImage()
    }

    override val companyImage: String get() {
        return mRxCompanyImage.value!!
    }

    /**
     * Runs once from init, so the processor's empty-string default is replaced with the
     * constructor's image before the object is returned.
     */
    override fun loadCompanyImage() {
        mRxCompanyImage.onNext(mImage)
    }


}
