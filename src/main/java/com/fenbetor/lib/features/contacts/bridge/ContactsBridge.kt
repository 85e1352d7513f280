/*
 * Declares a contacts source that suspends to read contacts and permission state, streams
 * permission updates through a channel and takes a permission-change signal.
 */
package com.fenbetor.lib.features.contacts.bridge

import com.fenbetor.lib.features.contacts.models.ContactModel
import kotlinx.coroutines.channels.ReceiveChannel

interface ContactsBridge {
    suspend fun getContacts(): List<ContactModel>
    suspend fun hasPermissions(): Boolean
    fun listenPermissions(): ReceiveChannel<Boolean>
    fun permissionsChanged()
}
