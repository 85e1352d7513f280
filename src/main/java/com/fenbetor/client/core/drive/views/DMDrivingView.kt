/*
 * View contract with a single callback, telling the driving screen to dismiss itself.
 */
package com.fenbetor.client.core.drive.views

interface DMDrivingView {
    fun onDismiss()
}
