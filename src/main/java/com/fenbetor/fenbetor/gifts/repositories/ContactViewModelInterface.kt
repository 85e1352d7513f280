/*
 * Abstract contract for a contact view model. It exposes name, number and selection both as
 * current values and as LiveData, with flip to change selection.
 */
package com.fenbetor.fenbetor.gifts.repositories

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class ContactViewModelInterface: ViewModel() {
    abstract val name: String
    abstract val rxName: LiveData<String>
    abstract val number: String
    abstract val rxNumber: LiveData<String>
    abstract val selected: Boolean
    abstract val rxSelected: LiveData<Boolean>
    abstract fun flip(selected: Boolean)
}
