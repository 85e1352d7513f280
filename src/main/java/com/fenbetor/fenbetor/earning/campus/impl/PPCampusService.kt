/*
 * Runs campus earning as a sticky foreground service and ends the session when the user's
 * interaction status changes. Clients that bind receive a binder whose start call sends a start
 * command to this same service. Each start command shows the earning notification and subscribes
 * again to the status stream. Status events decide whether campusManager.stop runs, which happens
 * on an IO coroutine under the service's job. The stop method clears the subscription before
 * stopSelf, so later events no longer reach campusManager.
 */
package com.fenbetor.fenbetor.earning.campus.impl

import android.content.Intent
import android.os.IBinder

import com.fenbetor.di.component
import com.fenbetor.owners.LifecycleOwnerService
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.CampusService
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PPCampusService : LifecycleOwnerService(), CampusService, CoroutineScope {
  /**
   * Every launch runs on the IO dispatcher under the single _job, so all coroutines started here
   * share one parent.
   */
  override val coroutineContext: CoroutineContext
    get() = _job + Dispatchers.IO

  @Inject
  lateinit var campusManager: CampusManager

  @Inject
  lateinit var earningNotificationManager: EarningNotificationManager

  @Inject
  lateinit var userInteractionTracker: UserInteractionTracker

  private val _disposeBag = CompositeDisposable()
  private val _job = Job()

  override fun onBind(intent: Intent?): IBinder? {
    return CampusServiceBinder(this)
  }

  override fun start() {
    Intent(this, PPCampusService::class.java).run {
      startService(this)
    }
  }

  override fun stop() {
    _disposeBag.clear()
    stopSelf()
  }

  /**
   * Each start command promotes the service to foreground and replaces the status subscription, so
   * one unlock stops the session once however often the service was started.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val notification = earningNotificationManager.earningNotification
    startForeground(earningNotificationManager.earningId, notification)

    _disposeBag.clear()
    observeConditions()
    return START_STICKY
  }

  override fun onCreate() {
    // Injection has to happen here, before onStartCommand reads the notification manager and the
    // tracker.
    component().inject(this)
  }

  override fun onDestroy() {
    _disposeBag.clear()
  }

  // Stops campus earning when the user goes home, or returns to the app after the phone was locked.
  private fun observeConditions() {
    // This flag belongs to one subscription, so a lock seen before a restart is forgotten once
    // onStartCommand subscribes again.
    var isLocked = false

    userInteractionTracker.rxStatus
      .background()
      .subscribe {
        // A null status returns early and leaves isLocked unchanged.
        when (it ?: return@subscribe) {
          UserInteractionStatus.Locked -> isLocked = true
          UserInteractionStatus.Home -> launch { campusManager.stop(isLocked) }
          UserInteractionStatus.InApp -> if (isLocked) launch { campusManager.stop(isLocked) }
          else -> { }
        }
      }
      .addTo(_disposeBag)
  }
}
