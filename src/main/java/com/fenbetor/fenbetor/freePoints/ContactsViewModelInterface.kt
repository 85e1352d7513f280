/*
 * Abstract view model contract for the contact picker: each count or name list is offered both as
 * LiveData to observe and as a plain getter for its current value, alongside calls to load
 * contacts, search, read a row, toggle a row and send invites.
 */
package com.fenbetor.fenbetor.freePoints

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.content.Context

import com.fenbetor.fenbetor.gifts.repositories.ContactViewModel

abstract class ContactsViewModelInterface: ViewModel() {

    abstract fun getRxCount(): LiveData<Int>
    abstract fun getCount(): Int

    abstract fun getRxSelectedCount(): LiveData<Int>
    abstract fun getSelectedCount(): Int

    abstract fun getRxSelectedNames(): LiveData<List<String>>
    abstract fun getSelectedNames(): List<String>

    abstract fun loadContacts()

    abstract fun search(query: String)

    abstract fun getViewModelFor(index: Int): ContactViewModel

    abstract fun userSelected(index: Int)

    abstract fun userInvited(context: Context)

}
