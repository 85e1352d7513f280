/*
 * Declares an abstract view model that gives a class tab's title as a String and as LiveData.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class TIClassTabViewModel: ViewModel() {
    abstract val rxClassTabTitle: LiveData<String>
    abstract val classTabTitle: String
}
