package com.fenbetor.fenbetor.gifts.coupons.actions

import android.support.v7.app.AppCompatActivity

import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog

import java.io.Serializable

/**
 * Alert Action Model
 *
 * Displays a dialog with [fields] and [buttons]
 * Executes the actions that sit on the [buttons]
 *
 * @param title Title
 * @param body Body
 * @param buttons Buttons
 * @param fields Fields
 */
data class AlertActionModel(
  val title: String?,
  val body: String?,
  val buttons: List<AlertButtonsModel>,
  val fields: List<AlertFieldModel>
) : Action, Serializable {

  override fun type(): ActionType {
    return ActionType.Alert
  }

  override fun execute(data: Map<String, Any>) {
    val dialog =
        // title body
        PPAlertDialog.buildInstance(
          title,
          body
        )
        // Add actions
        .apply {
          buttons.forEach {
            // Every button gets the same [fields] so its handler can key the entered values by
            // field type.
            addAction(it.toDialogAction(data, fields))
          }
        }
        // Add fields
        .apply {
          fields.forEach {
            // Fields are added in list order, and the handler maps entered values back to [fields]
            // by that same index.
            addTextField(it.toDialogFieldConfiguration())
          }
        }
        .build()

    // Get the context
    getContext()
      ?.let {
        // The cast throws if the injected context is not an [AppCompatActivity]; with a null
        // context the dialog is built but never shown.
        val supportFragmentManager = (it as AppCompatActivity).supportFragmentManager
        dialog.show(
          supportFragmentManager,
          "dialog"
        )
      }
  }
}
