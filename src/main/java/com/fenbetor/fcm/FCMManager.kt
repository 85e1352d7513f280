/*
 * Declares callbacks for logout, token sync, token change and school change.
 */
package com.fenbetor.fcm

interface FCMManager {
    fun loggedOut(schoolId: Int)

    fun syncToken()
    fun tokenChanged(token: String)
    fun schoolChanged(newId: Int, oldId: Int?)
}
