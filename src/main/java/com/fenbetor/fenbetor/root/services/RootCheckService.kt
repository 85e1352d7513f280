/*
 * Each time it receives an intent, checks in the background whether root access is available and
 * posts 1 (rooted) or 0 (not rooted) to the server. Injection runs in onCreate before the base
 * setup, so rxRoutes is set before any intent is handled.
 */
package com.fenbetor.fenbetor.root.services

import android.app.IntentService
import android.content.Intent
import com.fenbetor.di.component
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.services.server.RxServerService
import com.stericson.RootTools.RootTools
import javax.inject.Inject

class RootCheckService: IntentService(Tag) {

    companion object {
        private val Tag = "com.fenbetor.fenbetor.root.services.root_check_service"
        val tag get() = Tag
    }

    @Inject
    lateinit var rxRoutes: RxServerService

    override fun onCreate() {
        component(this).inject(this)
        super.onCreate()
    }

    override fun onHandleIntent(intent: Intent?) {
        if (RootTools.isRootAvailable()) {
            // Both the success and error handlers are empty, so the server response and any
            // failure are dropped.
            rxRoutes.postIsRooted(1).network().subscribe(
                    { _ -> },
                    { _ -> }
            )
        } else {
            rxRoutes.postIsRooted(0).network().subscribe(
                    { _ -> },
                    { _ -> }
            )
        }
    }
}
