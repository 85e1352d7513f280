/*
 * Plain ViewModel contract that takes one free-text school string.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.arch.lifecycle.ViewModel

abstract class OBSuggestSchoolVM: ViewModel() {
    abstract fun suggestSchool(school : String)
}
