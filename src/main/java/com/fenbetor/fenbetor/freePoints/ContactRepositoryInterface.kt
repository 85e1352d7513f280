/*
 * Abstract contract for a contact source: getAll exposes the contact list as a Flowable,
 * getContacts reads it once from a Context, and listenPermissions hands out a coroutine channel of
 * Boolean values while the remaining members are permission hooks left to the subclass.
 */
package com.fenbetor.fenbetor.freePoints

import android.app.Activity
import android.content.Context

import com.fenbetor.lib.features.contacts.models.ContactModel

import io.reactivex.Flowable

import kotlinx.coroutines.channels.ReceiveChannel

abstract class ContactRepositoryInterface {

    abstract fun getAll(): Flowable<List<ContactModel>>

    abstract fun getContacts(context: Context): List<ContactModel>

    abstract suspend fun hasPermissions(): Boolean

    abstract fun listenPermissions() : ReceiveChannel<Boolean>

    abstract fun permissionsChanged()

    abstract suspend fun hasNeverAskAgain(activity: Activity): Boolean

    abstract fun askingForPermissions()

}
