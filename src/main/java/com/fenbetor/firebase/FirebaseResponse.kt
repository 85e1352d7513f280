/*
 * Holds a server reply: a required success flag, plus optional data and message.
 */
package com.fenbetor.firebase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseResponse<T>(val success: Boolean, val data: T?, val message: String?)
