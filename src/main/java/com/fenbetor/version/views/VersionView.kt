package com.fenbetor.version.views

/**
 * What VersionPresenter asks its view to show after comparing the app's version with appVersions.
 */
interface VersionView {
    fun onShowOptionalUpdate(version: String)
    fun onShowRequiredUpdate(version: String)
    fun onShowNone()
}
