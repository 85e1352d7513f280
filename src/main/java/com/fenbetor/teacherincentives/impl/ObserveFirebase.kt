/*
 * Suspends until the user repository is updating or ready and Firebase auth reports true, then
 * opens two Firestore listeners keyed on the logged-in user's id: classrooms whose appUsers
 * contain it, sorted into classRoomChannel, and incentiveProgress documents whose userId matches,
 * forwarded into progressChannel, which getProgressChannel reads.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.firebase.impl.listenValue
import com.fenbetor.fenbetor.gifts.repositories.RepositoryStatus
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentiveProgress

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

suspend fun FBTIRepository.observeFirebaseChanges() {
    // Wait until the user repository is loaded and Firebase auth is ready
    suspendCoroutine<Unit> { continuation ->
        Flowable.combineLatest(userRepository.rxStatus,
                firebaseAuthManager.rxIsAuth,
                BiFunction<RepositoryStatus, Boolean, Boolean> { repoStatus, fbAuth ->
                    (repoStatus == RepositoryStatus.updating || repoStatus == RepositoryStatus.ready) && fbAuth
                })
                .filter { it }.take(1).subscribe {
                    // take(1) makes this run at most once, since resuming the same continuation a
                    // second time throws.
                    continuation.resume(Unit)
                }
    }

    // Captured once after readiness, so the listeners stay tied to this user even if the logged-in
    // user changes later.
    val loggedUser = userRepository.loggedIn.id
    firebaseManager.firestore.collection("classrooms", true)
            .whereArrayContains("appUsers", loggedUser.toString()).apply {
        // Element class taken from the list's type argument
        val classRoomClass = ((ClassRoomListTypeToken().type as ParameterizedType)
                .actualTypeArguments[0] as WildcardType).upperBounds[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        (listenValue(classRoomClass) as ReceiveChannel<List<TIClassRoom>>).map {
            // Each classroom snapshot goes through sort before forwarding, while progress lists
            // below are forwarded as received.
            sort(it)
        }.forward(classRoomChannel)
    }
    firebaseManager.firestore.collection("incentiveProgress", true).whereEqualTo("userId", loggedUser.toString()).apply {
        val progressClass = ((IncentiveProgressListTypeToken().type as ParameterizedType)
                .actualTypeArguments[0] as WildcardType).upperBounds[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        (listenValue(progressClass) as ReceiveChannel<List<TIIncentiveProgress>>).forward(progressChannel)
    }
}
