/*
 * Works out whether the user is at the lock screen, at home or inside the app by combining the
 * lock tracker's stream with the application tracker's stream. The subscription starts in the
 * constructor. It pushes each derived value into a behavior processor, and that processor backs
 * both the stream and the current value.
 */
package com.fenbetor.fenbetor.lock.impl

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.lock.LockTracker
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.LockStatus
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.system.EndpointStore
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class PPUserInteractionTracker @Inject constructor(
  private val lockTracker: LockTracker,
  private val applicationTracker: ApplicationTracker
) : UserInteractionTracker {


    override val rxStatus: Flowable<UserInteractionStatus>
      get() = _rxStatus.distinctUntilChanged()

    override val status: UserInteractionStatus
        get() = _rxStatus.value!!

    /**
     * Starts as InApp, and status returns that value until both source streams have each emitted
     * once.
     */
    private val _rxStatus = BehaviorProcessor.createDefault(UserInteractionStatus.InApp)!!

    private val _disposeBag = CompositeDisposable()

    init {
        startObservers()
    }


    private fun startObservers() {
        val disposable = Flowables.combineLatest(
          lockTracker.rxStatus,
          applicationTracker.rxStatus
        ) { lockStatus, applicationStatus ->
            if (isLocked() || lockStatus === LockStatus.locked) {
                // The lock state takes priority over the app state. The direct system check also
                // catches a lock that the tracker's stream has not yet reported.
                return@combineLatest UserInteractionStatus.Locked
            }
            // Example: unlocked with background gives Home, and unlocked with any other
            // application status gives InApp.
            if (applicationStatus === ApplicationStatus.background) {
                UserInteractionStatus.Home
            } else {
                UserInteractionStatus.InApp
            }
        }.subscribe {
          log.d("User $it")
          _rxStatus.onNext(it)
        }

        disposable.addTo(_disposeBag)
    }

    private fun isLocked(): Boolean {
        val keyguardManager = EndpointStore.application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val powerManager = EndpointStore.application.getSystemService(Context.POWER_SERVICE) as PowerManager

        val isInteractive = powerManager.isInteractive
        val isLocked = keyguardManager.inKeyguardRestrictedInputMode()

        return !isInteractive || isLocked
    }

}
