/*
 * Reports two flags to the view: whether the feature is enabled and whether a session is in
 * progress.
 */
package com.fenbetor.client.core.drive.views

interface DMView {
    fun onDMEnabledChanged(isEnabled: Boolean)
    fun onSessionInProgressChanged(isInProgress: Boolean)
}
