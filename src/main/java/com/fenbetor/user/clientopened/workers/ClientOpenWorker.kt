package com.fenbetor.user.clientopened.workers

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.lib.system.gps.GpsTracker
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.user.clientopened.impl.PPClientOpenManager
import javax.inject.Inject

/**
 * Sends the opening that PPClientOpenManager stored (state, via, start, notification title and
 * body) to /appuser/opened once the app went to the background and a network is there.
 */
class ClientOpenWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var applicationTracker: ApplicationTracker

    @Inject
    lateinit var tokenRepository: TokenRepositoryInterface

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var rxRoutes: RxServerService

    @Inject
    lateinit var gpsTracker: GpsTracker

    /**
     * Injected in init because WorkManager builds workers itself from the context and parameters.
     */
    init {
        ComponentInjectMap.applicationComponent.inject(this)
    }

    override fun doWork(): Result {
        // Fails without retry when state, via or start is missing, since there is then nothing to
        // send.
        val state = sharedPreferences.getString(PPClientOpenManager.OPENED_STATE, null) ?: return Result.failure()
        val via = sharedPreferences.getString(PPClientOpenManager.OPENED_VIA, null) ?: return Result.failure()
        val start = sharedPreferences.getString(PPClientOpenManager.OPENED_START, null) ?: return Result.failure()
        return try {
            // blockingFirst waits on the worker's background thread. Title and body may be null.
            rxRoutes.postOpened(state, via, start, Clock.now().format(), null,
                sharedPreferences.getString(PPClientOpenManager.OPENED_TITLE, null),
                sharedPreferences.getString(PPClientOpenManager.OPENED_BODY, null),
                null, null, null).blockingFirst()
            Result.success()
        } catch (e: Exception) {
            // Any send error asks WorkManager to run the work again later.
            Result.retry()
        }
    }
}
