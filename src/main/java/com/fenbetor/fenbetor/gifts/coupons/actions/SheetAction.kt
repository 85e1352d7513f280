/*
 * Shows a dialog titled with the action's title, with one dialog action per button. Each dialog
 * action is built from the execution data. Nothing is shown when getContext() returns null.
 */
package com.fenbetor.fenbetor.gifts.coupons.actions

import android.support.v7.app.AppCompatActivity
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog

data class SheetAction(val title: String?,
                  val buttons: List<AlertButtonsModel>) : Action {

    override fun type(): ActionType {
        return ActionType.Sheet
    }

    override fun execute(data: Map<String, Any>) {
        val dialog = PPAlertDialog.buildInstance(title)
        buttons.forEach { dialog.addAction(it.toDialogAction(data, emptyList())) }
        val builtDialog = dialog.build()
        // The context is cast to AppCompatActivity, so any other kind of context throws here.
        getContext()?.let { builtDialog.show((it as AppCompatActivity).supportFragmentManager, "sheet-dialog") }
    }
}
