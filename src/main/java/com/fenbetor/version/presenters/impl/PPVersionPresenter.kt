/*
 * Decides whether a view should prompt for a required update, an optional update, or none.
 * onViewStarted stores the view and launches a coroutine on the IO dispatcher that consumes the
 * repository's version stream. Each emission is compared with the locally installed version.
 * notNowAction writes the current time to SharedPreferences, and shouldShowOptional reads that
 * time back to hold off the optional prompt. onViewDestroy drops the view and swaps the scope's
 * job so a later onViewStarted can launch again.
 */
package com.fenbetor.version.presenters.impl

import android.content.SharedPreferences
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.LocalDateTime
import com.fenbetor.date.extensions.days
import com.fenbetor.date.extensions.format
import com.fenbetor.version.VersionRepository
import com.fenbetor.version.models.AppVersions
import com.fenbetor.version.models.Version
import com.fenbetor.version.presenters.VersionPresenter
import com.fenbetor.version.views.VersionView
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlin.coroutines.CoroutineContext

class PPVersionPresenter @Inject constructor(
        private val versionRepository: VersionRepository,
        private val sharedPreferences: SharedPreferences
) : VersionPresenter, CoroutineScope {

    /**
     * Mutable so removeListeners can replace it; coroutineContext reads it on every access, so
     * each launch binds to whichever job is current.
     */
    private var _job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    private var _view: VersionView? = null

    override fun onViewStarted(view: VersionView) {
        _view = view
        setupListeners()
    }

    override fun onViewDestroy() {
        _view = null
        removeListeners()
    }

    override fun notNowAction() {
        val date = Clock.now().format()
        sharedPreferences.edit().putString(Keys.lastShowDate, date).apply()
    }

    /**
     * Runs on Dispatchers.IO, so view callbacks from onVersionsChanged are made on an IO thread,
     * once per emitted AppVersions.
     */
    private fun setupListeners() = launch {
        versionRepository.listenToVersions().consumeEach { version ->
            val local = versionRepository.getLocalVersion()
            onVersionsChanged(version, local)
        }
    }

    private fun removeListeners() {
        // Get a clean job
        val oldJob = _job
        // The new job is installed before the old one is cancelled; launching in a cancelled job's
        // context would start coroutines already cancelled.
        _job = Job()
        oldJob.cancel()
    }

    private fun onVersionsChanged(versions: AppVersions, local: String) {
        // The required check wins. For example, local 1.2 with min 1.3 yields the required prompt
        // even when current is newer still.
        if (shouldShowRequired(versions.androidMin, local)) {
            _view?.onShowRequiredUpdate(versions.androidMin)
        } else {
            if (shouldShowOptional(
                    versions.androidCurrent,
                    local,
                    versions.androidCurrentDate.withZoneSameInstant(ZoneId.systemDefault())
                )
            ) {
                _view?.onShowOptionalUpdate(versions.androidCurrent)
            } else {
                _view?.onShowNone()
            }
        }
    }

    private fun shouldShowRequired(min: String, local: String): Boolean {
        // Ordering comes entirely from Version; a local version equal to min does not count as
        // required.
        return Version(local) < Version(min)
    }

    private fun shouldShowOptional(current: String, local: String, updatedAt: ZonedDateTime): Boolean {
        // Null when the prompt has never been dismissed, which leaves the optional prompt free to
        // show.
        val previousDate = sharedPreferences
            .getString(Keys.lastShowDate, null)
            ?.let { LocalDateTime(it) }
        // now is a LocalDateTime. It is zoned to the system default for the release check and
        // compared unzoned with the stored date. Example: if it was dismissed five days ago,
        // dismissal plus seven days is still after now, so the result is false.
        val now = Clock.now()
        // Newer version released over a day ago, and not dismissed within the last week
        return Version(local) < Version(current)
                && (updatedAt + 1.days) < now.atZone(ZoneId.systemDefault())
                && (previousDate == null || (previousDate + 7.days) < now)
    }

    /**
     * The same key is written by notNowAction and read by shouldShowOptional.
     */
    object Keys {
        const val lastShowDate = "com.fenbetor.version.last_show_date"
    }
}
