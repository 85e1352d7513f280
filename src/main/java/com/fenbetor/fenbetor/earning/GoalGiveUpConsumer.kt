/*
 * Turns a give-up request from the goal screen into a confirmation dialog. The user's choice is
 * passed back through confirmGiveUp on the fragment's goal view model.
 */
package com.fenbetor.fenbetor.earning

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle

import io.reactivex.functions.Consumer

/**
 * Handles give up button click for goals
 *
 * @property fragment fragment that shows the confirmation dialog
 */
class GoalGiveUpConsumer(private val fragment: EarningFragment) : Consumer<Boolean?> {
    /**
     * Builds and shows cancel goal dialog
     */
    override fun accept(value: Boolean?) {
        // Null and false values are ignored; only true opens the dialog.
        value?.run {
            if (this) {
                val builder = PPAlertDialog.buildInstance(
                        title = fragment.resources.getString(R.string.goal_are_you_sure),
                        message = fragment.resources.getString(R.string.goal_you_wont_get_any)
                )
                // Give Up reports true to the view model and Keep Going reports false, so either
                // button answers the pending request.
                val confirm = DialogAction("Give Up", DialogActionStyle.cancel, object : DialogActionHandler() {
                    override fun handle(actionFields: List<String>) {
                        fragment.goalViewModel.confirmGiveUp(true)                    }
                })
                val cancel = DialogAction("Keep Going", DialogActionStyle.accept, object : DialogActionHandler() {
                    override fun handle(actionFields: List<String>) {
                        fragment.goalViewModel.confirmGiveUp(false)
                    }
                })
                builder.addAction(confirm)
                builder.addAction(cancel)
                // Shown through the fragment's FragmentManager under the tag dialog, with the
                // actions in the order they were added.
                builder.build().show(fragment.fragmentManager, "dialog")
            }
        }
    }
}
