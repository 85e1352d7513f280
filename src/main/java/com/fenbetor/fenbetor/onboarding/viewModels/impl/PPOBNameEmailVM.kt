/*
 * Validates the onboarding name and email, then signs the user up. continueAction shows a loading
 * route and reads campaign details from Store and the number and code from OBViewRepository. It
 * then calls signUp and waits for Firebase to report an authenticated user before moving on to the
 * class invite code step. Any failure dismisses the loading dialog and shows an alert instead.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository
import com.fenbetor.fenbetor.onboarding.routes.OBClassInviteCodeRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBNameEmailVM
import com.fenbetor.system.routes.AlertDialogArgs
import com.fenbetor.system.routes.AlertDialogRoute
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PPOBNameEmailVM @Inject constructor(
        private val obRepository: OBRepository,
        private val obViewRepository: OBViewRepository,
        private val store: Store,
        private val firebaseAuthManager: FirebaseAuthManager
) : OBNameEmailVM() {

    private val emailRegex = "^[^\\s\\n\\r]+@[^\\s\\n\\r]+\\.[^\\s\\n\\r]+$".toRegex()
    /**
     * Needs at least two word runs, each joined by exactly one whitespace character, over the
     * whole string: "Ann Lee" matches, but "Ann" and "Ann Lee " do not.
     */
    private val nameRegex = "\\w+(\\p{Space}\\w+)+".toRegex()

    override fun validateName(name: String): Boolean {
        return nameRegex.matches(name)
    }

    override fun validateEmail(email: String): Boolean {
        return emailRegex.matches(email)
    }

    override fun continueAction(name: String, email: String) {

        // Both the success and failure paths dismiss this loading dialog with DismissDialogRoute.
        NavigationRouter.handle(OBLoadingRoute())

        // These values are read synchronously, so signUp gets the values held when continueAction
        // was called.
        val channel = store.channel
        val campaign = store.campaign
        val invitingUserId = store.invitingUserId
        val number = obViewRepository.number
        val code = obViewRepository.code

        launch {
            try {
                // For each value signUp emits, the coroutine suspends until rxIsAuth yields true
                // once. An error from that stream is rethrown into the catch below.
                obRepository.signUp(
                        email,
                        name,
                        number,
                        code,
                        channel,
                        campaign,
                        invitingUserId
                ).collect {
                    // Wait until the user is authenticated
                    suspendCoroutine<Unit> { subscriber ->
                        firebaseAuthManager.rxIsAuth.filter { it }.take(1).subscribe(
                                { subscriber.resume(Unit) },
                                { subscriber.resumeWithException(it) }
                        )
                    }
                    withContext(Dispatchers.Main) {
                        NavigationRouter.handle(DismissDialogRoute())
                        NavigationRouter.handle(OBClassInviteCodeRoute())
                    }
                }
            } catch (e: Throwable) {
                // A LoginError shows its own message; any other Throwable shows the generic retry
                // text.
                withContext(Dispatchers.Main) {
                    NavigationRouter.handle(DismissDialogRoute())
                    NavigationRouter.handle(AlertDialogRoute(AlertDialogArgs(
                            "Sorry",
                            if (e is LoginError) e.message else "There was an issue creating your account. Please try again",
                            listOf(DialogAction("Try Again", DialogActionStyle.accept, null))
                    )))
                }
            }
        }
    }

}
