/*
 * Sends a batch of invited contacts to the server as one request and reports the outcome only
 * through logging and the error tracker. invite serializes each model with toJSON into an array
 * wrapped as {"users": [...]}. It passes that object to inviteUsers with the retry and background
 * operators applied, then subscribes, so the call returns before the request finishes.
 */
package com.fenbetor.fenbetor.freePoints

import android.util.Log

import com.bugsnag.android.BreadcrumbType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.freePoints.models.InvitedContactModel
import com.fenbetor.fenbetor.freePoints.models.toJSON
import com.fenbetor.fenbetor.services.server.RxServerService

import io.reactivex.functions.Consumer

import java.io.IOException

import javax.inject.Inject

import okhttp3.ResponseBody

class ContactsServerService @Inject constructor(private val rxRoutes: RxServerService,
                                                private val errorTracker: ErrorTracker)
    : ContactsServerServiceInterface {

    private val _tag = "ContactsService"

    @Throws(IOException::class)
    override fun invite(users: List<InvitedContactModel>) {
        val array = JsonArray()
        users.forEach {
            val json = it.toJSON()
            array.add(json)
        }
        val usersObject = JsonObject().apply {
            add("users", array)
        }
        // Failures do not reach the caller: the error consumer logs the request body, records a
        // breadcrumb listing the invited contact names and reports the throwable as handled.
        rxRoutes.inviteUsers(usersObject).retryWithEB().background().subscribe(Consumer<ResponseBody> {
            Log.v(_tag, "Successfully Invited $usersObject")
        },Consumer<Throwable> {
            Log.e(_tag,"Error thrown while attempting to invite users $usersObject: ${it.message}")
            errorTracker.apply {
                leaveBreadCrumb("Contacts", BreadcrumbType.REQUEST, mutableMapOf(
                    "users:" to users.map { it.contact.name }.toString(),
                    "call:" to "inviteUsers"))
                logHandled(it)
            }
        })
    }
}
