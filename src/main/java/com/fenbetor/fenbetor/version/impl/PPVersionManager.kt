/*
 * Connects a version presenter to the screen: start registers this object as the presenter's view,
 * and the presenter's callbacks decide whether an update dialog appears. The optional and required
 * update callbacks each cancel earlier dialog work. They then collect top-activity events on the
 * main thread and show a non-cancelable dialog on every activity that comes to the top. All work
 * runs as children of one job, so stop, onShowNone and each new callback tear down the previous
 * listener.
 */
package com.fenbetor.fenbetor.version.impl

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.topactivity.TopActivityManager
import com.fenbetor.fenbetor.version.VersionManager
import com.fenbetor.version.presenters.VersionPresenter
import com.fenbetor.version.views.VersionView
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

class PPVersionManager @Inject constructor(
        private val presenter: VersionPresenter,
        private val topActivityManager: TopActivityManager,
        private val application: Application
) : VersionManager, VersionView, CoroutineScope {

    /**
     * Children launched in this scope start on IO; only the inner launch switches to Main for the
     * dialog work.
     */
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    /**
     * Only the children of this job are cancelled, never the job itself, so the scope stays usable
     * after stop.
     */
    private var _job: CompletableJob = Job()

    /**
     * Built anew on each access, when an Update button is tapped; the market URI points at this
     * app's own package.
     */
    private val intent: Intent
        get() =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${application.packageName}"))

    override fun start() {
        presenter.onViewStarted(this)
    }

    override fun stop() {
        presenter.onViewDestroy()
        // Ends any running dialog listener so no more dialogs appear after the view is stopped.
        _job.cancelChildren()
    }

    override fun onShowOptionalUpdate(version: String) {
        _job.cancelChildren()
        launch {
            // consumeEach suspends until the channel closes or the job's children are cancelled,
            // so this loop lives until the next cancelChildren.
            launch(Dispatchers.Main) {
                // Shows the dialog on each activity that comes to the top
                topActivityManager.listenToTopActivity().consumeEach { topActivity ->
                    PPAlertDialog.buildInstance(
                            "New Update Available",
                            "A new version of Pocket Points is available.\n\nPlease update to version $version now."
                    ).addAction(DialogAction("Update", DialogActionStyle.accept, object : DialogActionHandler() {
                        override fun handle(actionFields: List<String>) {
                            topActivity.startActivity(intent)
                        }
                    })).addAction(DialogAction("Not Now", DialogActionStyle.accept, object : DialogActionHandler() {
                        override fun handle(actionFields: List<String>) {
                            // Only the presenter is told about this choice.
                            presenter.notNowAction()
                        }
                    })).build().apply {
                        // Back presses and outside taps cannot dismiss the dialog, so the user has
                        // to pick an action.
                        isCancelable = false
                        show(topActivity.supportFragmentManager, Tags.dialog)
                    }
                }
            }
        }
    }

    override fun onShowRequiredUpdate(version: String) {
        _job.cancelChildren()
        launch {
            launch(Dispatchers.Main) {
                // Shows the dialog on each activity that comes to the top
                topActivityManager.listenToTopActivity().consumeEach { topActivity ->
                    PPAlertDialog.buildInstance(
                            "New Update Available",
                            "A new version of Pocket Points is available.\n\nPlease update to version $version now."
                    ).addAction(DialogAction("Update", DialogActionStyle.accept, object : DialogActionHandler() {
                        override fun handle(actionFields: List<String>) {
                            topActivity.startActivity(intent)
                        }
                    })).build().apply {
                        // With no Not Now action and no cancel, Update is the only action this
                        // dialog offers.
                        isCancelable = false
                        show(topActivity.supportFragmentManager, Tags.dialog)
                    }
                }
            }
        }
    }

    override fun onShowNone() {
        // No dialog is wanted, so existing listeners are stopped and no new one is launched.
        _job.cancelChildren()
    }

    /**
     * Both dialogs are shown under this same fragment tag.
     */
    object Tags {
        const val dialog = "com.fenbetor.version.update_dialog"
    }
}
