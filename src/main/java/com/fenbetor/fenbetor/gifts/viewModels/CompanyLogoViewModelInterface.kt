/*
 * Read-only contract exposing a company logo string both as a current value and as a LiveData
 * stream.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class CompanyLogoViewModelInterface : ViewModel() {
    abstract val companyLogo: String
    abstract val rxCompanyLogo: LiveData<String>
}
