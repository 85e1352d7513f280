/*
 * Declares the Retrofit GET call that asks the backend for a Firebase auth token, emitted as a
 * Flowable.
 */
package com.fenbetor.firebase

import com.fenbetor.firebase.models.FirebaseAuthResponse
import com.fenbetor.fenbetor.system.Response

import io.reactivex.Flowable

import retrofit2.http.GET

interface FirebaseRouter {

    @GET("/v2/appusers/firebase/auth")
    fun createFirebaseToken(): Flowable<Response<FirebaseAuthResponse>>

}
