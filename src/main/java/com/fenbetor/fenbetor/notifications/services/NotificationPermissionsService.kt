/*
 * Tells the server whether notifications are enabled, but only when that state differs from the
 * value saved in Store. Each intent reads the current state from NotificationManagerCompat and
 * compares it with Store.instance.lastNotificationPermissions. If it differs, it posts 1 or 0
 * through RxServerService. The stored value is updated only when that post succeeds, so after a
 * failure the values still differ and a later run sends the state again.
 */
package com.fenbetor.fenbetor.notifications.services

import android.app.IntentService
import android.content.Intent
import android.support.v4.app.NotificationManagerCompat
import com.fenbetor.di.component
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class NotificationPermissionsService: IntentService(NotificationPermissionsService.tag) {

    @Inject
    lateinit var rxRoutes:RxServerService

    /**
     * Injection runs before super.onCreate, so rxRoutes is set before any intent reaches
     * onHandleIntent.
     */
    override fun onCreate() {
        component().inject(this)
        super.onCreate()
    }

    override fun onHandleIntent(intent: Intent?) {
        val compositeSubscription = CompositeDisposable()

        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()

        // When the state is unchanged, no request is made at all.
        if(notificationsEnabled != Store.instance.lastNotificationPermissions){
            val sub = rxRoutes.run {
                postPushPermissions(if (notificationsEnabled) 1 else 0)
            }.network().unwrap().retryWithEB().subscribe({

                Store.instance.lastNotificationPermissions = notificationsEnabled
            },{
                // On failure only a log line is written, and the stored state keeps its old value.
                this.log.e(it.message.toString())
            }).addTo(compositeSubscription)
        }
    }

    companion object {
        const val tag = "com.fenbetor.fenbetor.notifications.services.notification_permission_service"
    }
}
