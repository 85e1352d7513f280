/*
 * Title, message and actions that the alert handler passes into the builder.
 */
package com.fenbetor.system.routes

import com.fenbetor.fenbetor.dialog.models.DialogAction

data class AlertDialogArgs(
    val title: String?,
    val message: String?,
    val actions: List<DialogAction>
)
