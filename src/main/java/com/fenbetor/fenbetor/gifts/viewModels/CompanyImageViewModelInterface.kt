/*
 * Contract for a company image: a String value with its LiveData stream, plus loadCompanyImage,
 * which takes no arguments and returns nothing.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class CompanyImageViewModelInterface : ViewModel() {
    abstract val companyImage: String
    abstract val rxCompanyImage: LiveData<String>

    abstract fun loadCompanyImage()
}
