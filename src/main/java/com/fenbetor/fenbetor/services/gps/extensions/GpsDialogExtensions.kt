/*
 * Builds, without showing, an alert dialog explaining why location permission is needed. Its one
 * accept-styled action sends the user to the app's settings screen through NavigationRouter. The
 * caller gets the builder back and can add more actions or present it.
 */
package com.fenbetor.fenbetor.services.gps.extensions

import android.support.v4.app.Fragment

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.system.routes.ApplicationSettingsRoute

fun PPAlertDialog.Companion.buildPermissionDialog(
        fragment: Fragment
): PPAlertDialog.Builder {
    return PPAlertDialog.buildInstance(
            title = "Location Permissions Required",
            message = "We require location permissions so we can determine if you are on campus."
    ).addAction(
            DialogAction(
                    title = "Change Settings",
                    style = DialogActionStyle.accept,
                    handler = object : DialogActionHandler() {
                        // The action fields are ignored, so tapping always sends the same settings
                        // route.
                        override fun handle(actionFields: List<String>) {
                            NavigationRouter.handle(ApplicationSettingsRoute())
                        }
                    }
            )
    )
}
