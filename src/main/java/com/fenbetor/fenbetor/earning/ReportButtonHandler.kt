/*
 * Sends an in-class report when the report dialog action fires, then thanks the user. The request
 * runs on the IO dispatcher, and only the thank-you dialog goes back to the main thread.
 */
package com.fenbetor.fenbetor.earning

import com.fenbetor.channel.launchUnit
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.data.encodeFences
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.services.gps.lastOrNext

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

class ReportButtonHandler(private val fragment: EarningFragment) : DialogActionHandler() {
    override fun handle(actionFields: List<String>) {
        // Post in class
        GlobalScope.launchUnit(context = Dispatchers.IO) {
            // If no position is available, the report is skipped but the thank-you dialog is still
            // shown.
            val position = fragment.gpsService.lastOrNext()
            // The first action field holds the distance text, so handle needs at least one field
            // or this index throws.
            val distanceAway = actionFields[0]
            // Null when the user has no current school or that school has no fences; otherwise the
            // fences are encoded with the school id.
            val fences = Store.instance.loggedInUser.currentSchool?.let { school ->
                school.fences?.let { it.encodeFences(school.id) }
            }
            log.v("Polygonal fences: $fences")
            position?.run {
                // publish().connect() starts the request without a subscriber, so its reply is
                // dropped while failures are retried with growing delays.
                fragment.rxRoutes.postImInClass(
                        lat = latitude,
                        lon = longitude,
                        message = distanceAway,
                        fences = fences
                )
                        .subscribeOn(Schedulers.io())
                        .retryWhen(ReportRetryDelay)
                        .publish().connect()

            }

            withContext(Dispatchers.Main) {
                // Thank the user for the report
                val builder = PPAlertDialog.buildInstance(
                        title = "Thank You!",

                        message = "Thanks for the feedback. We are working to improve the accuracy"
                )
                val confirm = DialogAction("OK", DialogActionStyle.accept, object : DialogActionHandler() {
                    override fun handle(actionFields: List<String>) {
                        log.v("In Class Submitted Succesfully")
                    }
                })
                builder.addAction(confirm)
                // A dialog cannot be shown once the fragment is detached or its state is saved, so
                // in that case the thanks is dropped.
                if (!fragment.isAdded || fragment.isStateSaved) return@withContext
                builder.build().show(fragment.fragmentManager, "dialog")
            }
        }
    }
}
