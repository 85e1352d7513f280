/*
 * Exposes the authenticated flag as a coroutine channel, an Rx Flowable, or a direct check.
 */
package com.fenbetor.firebase

import io.reactivex.Flowable
import kotlinx.coroutines.channels.ReceiveChannel

interface FirebaseAuthManager {

    val chIsAuth: ReceiveChannel<Boolean>
    val rxIsAuth: Flowable<Boolean>

    fun isAuth(): Boolean

}
