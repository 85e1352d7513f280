/*
 * Lifecycle and dismissal calls a version-update view makes on its presenter.
 */
package com.fenbetor.version.presenters

import com.fenbetor.version.views.VersionView

interface VersionPresenter {
    fun onViewStarted(view: VersionView)
    fun onViewDestroy()
    fun notNowAction()
}
