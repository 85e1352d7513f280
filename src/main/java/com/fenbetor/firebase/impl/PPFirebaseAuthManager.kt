/*
 * Keeps Firebase sign-in in step with the app's token. A coroutine collects token updates, signing
 * out on null and otherwise fetching a custom token to sign in. One BehaviorProcessor holds the
 * resulting state. It is seeded from the current Firebase user and feeds a Flowable, a channel and
 * a synchronous getter.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.auth.FirebaseAuth
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebaseRouter
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.system.unwrap
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.reactive.openSubscription

class PPFirebaseAuthManager @Inject constructor(
    private val tokenRepository: TokenRepositoryInterface,
    private val firebaseRouter: FirebaseRouter,
    private val firebaseAuth: FirebaseAuth
) : FirebaseAuthManager, CoroutineScope {

    private val _disposeBag = CompositeDisposable()
    private val _job = Job()
    /**
     * Seeded with a value, so it is never empty and the non-null assertion in isAuth holds.
     */
    private val _rxIsAuth = BehaviorProcessor.createDefault<Boolean>(firebaseAuth.currentUser != null)

    init {
        // Runs after the property initialisers above, so _job and _rxIsAuth exist before the
        // coroutine starts.
        observeUserRepository()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + _job

    override val rxIsAuth: Flowable<Boolean>
        get() = _rxIsAuth.distinctUntilChanged()

    /**
     * Each read opens a new subscription, and the caller owns that channel and must cancel it.
     */
    override val chIsAuth: ReceiveChannel<Boolean>
        get() = _rxIsAuth.distinctUntilChanged().openSubscription()

    override fun isAuth(): Boolean = _rxIsAuth.value!!


    // Signs in to Firebase while a token is present, signs out when it is cleared
    private fun observeUserRepository(): Job = launch {
        tokenRepository.listenCurrentToken().collect { token ->
            log.d("Got New Token: $token")
            if (token == null) {
                logout()
            } else {
                login()
            }
        }
    }

    private fun logout() {
        // Emitted before the early return, so the state turns false even when Firebase had no
        // user; distinctUntilChanged hides the repeats.
        _rxIsAuth.onNext(false)
        if (firebaseAuth.currentUser == null) return
        firebaseAuth.signOut()
        log.d("Logged out of firebase")
    }

    private fun login() {
        // When already signed in, this skips the token request and emits nothing.
        if (firebaseAuth.currentUser != null) return
        firebaseRouter.createFirebaseToken()
                .network()
                .retryWithEB()
                .unwrap()
                .subscribe({ response ->
                    firebaseAuth.signInWithCustomToken(response.firebase_token)
                            .addOnCompleteListener() { task ->
                                if (task.isSuccessful) {
                                    // Only a successful sign-in emits true; a failed task leaves
                                    // the state unchanged.
                                    _rxIsAuth.onNext(true)
                                    log.d("Logged into firebase")
                                }
                            }
                }, {
                    // Request errors that reach here are only logged, and the state is left as it
                    // was.
                    log.e(it.message ?: "Error found while attempting Firebase login")
                }).addTo(_disposeBag)
    }

}
