/*
 * Holds one contact's name, number and selection flag as view-model state. Each value lives in a
 * BehaviorProcessor, and its LiveData mirror notifies observers. The plain getters read the
 * processor's latest value.
 */
package com.fenbetor.fenbetor.gifts.repositories

import android.arch.lifecycle.LiveData

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.fenbetor.extensions.toLiveData

import io.reactivex.processors.BehaviorProcessor

class ContactViewModel(contact: ContactModel, selected: Boolean): ContactViewModelInterface() {
    /**
     * The !! cannot fail here, because createDefault gives the processor a value from the start.
     */
    override val name: String
        get() = mRxName.value!!
    private val mRxName = BehaviorProcessor.createDefault("")
    override val rxName: LiveData<String> = mRxName.toLiveData()

    override val number: String
        get() = mRxNumber.value!!
    private val mRxNumber = BehaviorProcessor.createDefault("")
    override val rxNumber: LiveData<String> = mRxNumber.toLiveData()

    override val selected: Boolean
        get() = mRxSelected.value!!
    private val mRxSelected = BehaviorProcessor.createDefault(false)
    override val rxSelected: LiveData<Boolean> = mRxSelected.toLiveData()

    /**
     * This block runs after the property initializers above it, so the processors already exist
     * when the contact's values are pushed in.
     */
    init {
        mRxName.onNext(contact.name)
        mRxNumber.onNext(contact.number)
        mRxSelected.onNext(selected)
    }

    /**
     * Only selection is mutable. The new value reaches rxSelected observers and the selected
     * getter.
     */
    override fun flip(selected: Boolean) {
        mRxSelected.onNext(selected)
    }
}
