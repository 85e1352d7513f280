/*
 * Backs a contact picker: it loads contacts from the repository, filters them by a search query,
 * tracks which ones the user ticks and sends invites carrying share links. mContacts holds every
 * wrapped contact and mSearchResults the filtered view, and their setters push counts and
 * selections to BehaviorProcessors exposed as LiveData. The indices passed to getViewModelFor and
 * userSelected refer to mSearchResults, while selection totals are counted over mContacts.
 */
package com.fenbetor.fenbetor.freePoints

import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.fenbetor.deeplinking.DeepLinkingService
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.freePoints.models.InvitedContactModel
import com.fenbetor.fenbetor.freePoints.models.SelectableContactModel
import com.fenbetor.fenbetor.gifts.repositories.ContactViewModel

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class ContactsViewModel @Inject constructor(private val contactRepository: ContactRepositoryInterface,
                                            private val deepLinkingService: DeepLinkingService,
                                            private val service: ContactsServerServiceInterface
) : ContactsViewModelInterface() {

    private val _disposeBag = CompositeDisposable()
    /**
     * Each assignment publishes the new result size, so getCount and getRxCount follow the current
     * filter.
     */
    private var mSearchResults: List<SelectableContactModel> = emptyList()
        set(value) {
            field = value
            mRxCount.onNext(mSearchResults.size)
        }
    private var mLastQuery: String = ""
    /**
     * Replacing the contact list re-applies the last query and resets the selected count and
     * names, because the freshly built wrappers replace the earlier ones and their flags.
     */
    private var mContacts: List<SelectableContactModel> = emptyList()
        set(value) {
            field = value
            commenceSearch(mLastQuery)
            mRxSelectedCount.onNext(0)
            mRxSelectedNames.onNext(emptyList())
        }

    private val mRxCount = BehaviorProcessor.createDefault(0)
    private val rxCount = mRxCount.toLiveData()
    override fun getRxCount() = rxCount
    override fun getCount() = mRxCount.value!!

    private val mRxSelectedCount = BehaviorProcessor.createDefault(0)
    private val rxSelectedCount = mRxSelectedCount.toLiveData()
    override fun getRxSelectedCount() = rxSelectedCount
    override fun getSelectedCount() = mRxSelectedCount.value!!

    private val mRxSelectedNames = BehaviorProcessor.createDefault(listOf(""))
    private val rxSelectedNames = mRxSelectedNames.toLiveData()
    override fun getRxSelectedNames() = rxSelectedNames
    override fun getSelectedNames() = mRxSelectedNames.value!!

    /**
     * The init block sits below the processor fields, so they already exist when the subscription
     * assigns mContacts and its setter calls onNext.
     */
    init {
        setupRepository()
    }

    override fun loadContacts() {
        setupRepository()
    }

    private fun setupRepository() {
        contactRepository.getAll().background().subscribe(Consumer<List<ContactModel>> {
            mContacts = it.map { return@map SelectableContactModel(it)}
        }).addTo(_disposeBag)

    }

    /**
     * An empty query shows every contact. Otherwise names are matched as case-insensitive
     * substrings, so "an" matches both "Ann" and "DANA".
     */
    private fun commenceSearch(query: String) {
        if (query == "") mSearchResults = mContacts
        else {
            mSearchResults = mContacts.filter { it.contactModel.name.contains(query, true) }
        }
    }

    override fun search(query: String) {
        mLastQuery = query
        commenceSearch(query)
    }

    override fun getViewModelFor(index: Int): ContactViewModel {
        // The index must be a position in the current filtered results; any other value throws
        // IndexOutOfBoundsException.
        val model = mSearchResults[index]
        return ContactViewModel(model.contactModel, model.selected)
    }

    override fun userSelected(index: Int) {
        // The filtered list holds the same wrapper objects as mContacts, so the toggle shows up in
        // the count below, and selections hidden by the search still count. For example, ticking
        // Ann, then searching "Bob" and ticking Bob gives a count of 2, with the names in
        // mContacts order.
        mSearchResults[index].selected = !mSearchResults[index].selected
        val selected = mContacts.filter { it.selected }
        mRxSelectedCount.onNext(selected.size)
        mRxSelectedNames.onNext(selected.map { it.contactModel.name })
    }

    override fun userInvited(context: Context) {
        val contacts = mContacts.filter { it.selected }.map { it.contactModel }
        // Builds one share-link stream per selected contact, each mapping its link to an
        // InvitedContactModel.
        val invited = contacts.map { contact ->
            return@map deepLinkingService.generateShareLink(context)
                .background()
                .map {
                    InvitedContactModel(contact, it)
                }
        }

        val disposable = CompositeDisposable()
        // toList waits for every link stream to complete, so nothing is sent until all links
        // exist, and a single failure goes to the error consumer instead. With no contacts
        // selected the list is empty and nothing happens. Items arrive in the order the links are
        // produced.
        Flowable.merge(invited).toList().subscribe(Consumer<List<InvitedContactModel>> {
            val contactList = it.toList()
            if (contactList.isNotEmpty()) {
                service.invite(contactList)
                val name = if (contactList.size == 1) {
                    contactList[0].contact.name
                } else {
                    "your ${contactList.size} friends!"
                }
                // The context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
                PPAlertDialog.buildInstance("Success","We have invited $name!")
                        .addAction(DialogAction("OK", DialogActionStyle.accept, object: DialogActionHandler(){
                            override fun handle(actionFields: List<String>) {
                                Log.v("ContactsViewModel", "Invited $name")
                            }
                        }))
                        .build()
                        .show(supportFragmentManager, "invited-dialog")
            }
        }, Consumer<Throwable> {
            Log.e("ContactsViewModel", "Could not create share links", it)
        }).addTo(disposable)

    }

}
