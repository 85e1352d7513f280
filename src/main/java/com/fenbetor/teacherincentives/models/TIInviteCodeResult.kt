/*
 * Holds an invite-code outcome as a success flag and message; instances come only from the two
 * factory functions below.
 */
package com.fenbetor.teacherincentives.models

class TIInviteCodeResult private constructor(
    val success: Boolean,
    val message: String
) {

    companion object {
        fun success(message: String) = TIInviteCodeResult(true, message)
        fun error(message: String) = TIInviteCodeResult(false, message)
    }
}
