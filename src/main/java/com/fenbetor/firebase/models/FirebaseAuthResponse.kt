/*
 * Carries the non-null firebase_token field, with a Moshi-generated JSON adapter.
 */
package com.fenbetor.firebase.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseAuthResponse (
    @Json(name = "firebase_token")
    val firebase_token: String
)
