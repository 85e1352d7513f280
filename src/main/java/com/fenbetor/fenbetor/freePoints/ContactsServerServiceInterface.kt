/*
 * Declares the single operation that sends a list of invited contacts to a server.
 */
package com.fenbetor.fenbetor.freePoints

import com.fenbetor.fenbetor.freePoints.models.InvitedContactModel

import java.io.IOException

interface ContactsServerServiceInterface {

    @Throws(IOException::class)
    fun invite(users: List<InvitedContactModel>)

}
