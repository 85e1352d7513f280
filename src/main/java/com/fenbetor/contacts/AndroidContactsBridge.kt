/*
 * Adapts the injected contact repository to the ContactsBridge interface by forwarding each call
 * unchanged; only getContacts adds an argument, the injected Application.
 */
package com.fenbetor.contacts

import android.app.Application
import com.fenbetor.lib.features.contacts.bridge.ContactsBridge
import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.fenbetor.freePoints.ContactRepositoryInterface
import javax.inject.Inject
import kotlinx.coroutines.channels.ReceiveChannel

class AndroidContactsBridge @Inject constructor(private val contactRepository: ContactRepositoryInterface, private val application: Application) : ContactsBridge {
    override suspend fun getContacts(): List<ContactModel> {
        // The repository gets the injected Application here, so callers of the bridge pass no
        // context of their own.
        return contactRepository.getContacts(application)
    }

    override suspend fun hasPermissions(): Boolean {
        return contactRepository.hasPermissions()
    }

    override fun listenPermissions(): ReceiveChannel<Boolean> {
        return contactRepository.listenPermissions()
    }

    override fun permissionsChanged() {
        contactRepository.permissionsChanged()
    }

}
