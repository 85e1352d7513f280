package com.fenbetor.user.clientopened.impl

import android.content.SharedPreferences

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.applicationTracker.models.ApplicationStatus
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.user.clientopened.ClientOpenManager
import com.fenbetor.user.clientopened.data.OpenState
import com.fenbetor.user.clientopened.data.OpenedVia
import com.fenbetor.user.clientopened.workers.ClientOpenWorker

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import org.json.JSONObject

/**
 * Handles tracking of when Client opens and closes
 *
 * States
 * Fresh : new opening of client. User did not navigate away from Client.
 * Memory : commuted opening of client. User re-opened Client from background state.
 *
 * Via
 * Organically : user opened via Client
 * Notification : user opened via Push Notification
 * Branch Link : user opened via Branch link
 */
class PPClientOpenManager
/**
 * Opening details are kept in SharedPreferences under the keys below and are read later by
 * ClientOpenWorker.
 */
@Inject constructor(
        val applicationTracker: ApplicationTracker,
        val tokenRepository: TokenRepositoryInterface,
        val sharedPreferences: SharedPreferences,
        val rxRoutes: RxServerService
) : ClientOpenManager {

    companion object {
        const val OPENED_BODY = "opened-body"
        const val OPENED_START = "opened-start"
        const val OPENED_STATE = "opened-state"
        const val OPENED_TITLE = "opened-title"
        const val OPENED_VIA = "opened-via"
    }

    //================================================================================
    // Interface
    //================================================================================

    override fun boot() {
        this.observeClientOpened()
    }

    //================================================================================
    // Client OPENED
    //================================================================================

    private fun start() = with(Clock.now().format()) {
        val via = OpenedVia.Organically
        sharedPreferences.edit().putString(OPENED_START, this).apply()
        // Every fresh open resets via to Organically; a notification or link updates it through
        // the onViaChanged methods.
        sharedPreferences.edit().putString(OPENED_VIA, via.rawValue).apply()
        log.v("Client Opened started: Start $this via $via")
    }

    // params is ignored; only the via value is stored.
    override fun onViaChanged(via: OpenedVia, params: JSONObject) {
        sharedPreferences.edit().putString(OPENED_VIA, via.rawValue).apply()
    }

    override fun onViaChangedNotification(via: OpenedVia, body: String, title: String, state: OpenState) {
        sharedPreferences.edit().putString(OPENED_VIA, via.rawValue).apply()
        sharedPreferences.edit().putString(OPENED_BODY, body).apply()
        sharedPreferences.edit().putString(OPENED_TITLE, title).apply()
        // The state stored here can be replaced by onStateChanged on the next foreground or
        // background change.
        sharedPreferences.edit().putString(OPENED_STATE, state.name).apply()
    }

    private fun observeClientOpened() {
        // The disposable is local and never cleared, so the subscription lasts for the life of the
        // process.
        val disposable = CompositeDisposable()
        // The first open after boot is a fresh one; each later one is a return from the background.
        var returning = false

        // skip(1) drops the first emitted status, and distinctUntilChanged ignores repeats, so
        // only real transitions count.
        applicationTracker.rxStatus.background()
                .skip(1)
                .distinctUntilChanged()
                .subscribe { it -> when {
                    it == ApplicationStatus.background -> {
                        // On going to the background the state becomes Memory before the worker is
                        // queued, so a later return is recorded as Memory.
                        this.onStateChanged(OpenState.Memory)

                        val constraints = Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        val sendClientOpenWorkRequest = OneTimeWorkRequest.Builder(ClientOpenWorker::class.java)
                                .setConstraints(constraints)
                                .build()

                        // The worker waits for a network connection, so the open report is
                        // deferred until online.
                        WorkManager.getInstance().enqueue(sendClientOpenWorkRequest)
                    }
                    else -> {
                        this.onStateChanged(if (returning) OpenState.Memory else OpenState.Fresh)
                        returning = true
                        // Any status other than background counts as a new open and resets the
                        // start time and via.
                        this.start()
                    }
                } }
                .addTo(disposable)
    }

    //================================================================================
    // Client OPENED -- Simple
    //================================================================================

    private fun onStateChanged(state: OpenState) =
            sharedPreferences.edit().putString(OPENED_STATE, state.name).apply()

}
