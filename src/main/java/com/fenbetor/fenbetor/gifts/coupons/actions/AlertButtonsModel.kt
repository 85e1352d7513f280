package com.fenbetor.fenbetor.gifts.coupons.actions

import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle

import java.io.Serializable

/**
 * Alert Buttons Model
 *
 * Struct that houses text display, style, and action
 *
 * @param text Model text
 * @param style Model style
 * @param action Model action
 */
data class AlertButtonsModel(
  val text: String,
  val style: DialogActionStyle,
  val action: Action?
) : Serializable {

  /**
   * Builds a dialog action that runs [action] with [data] plus the entered field values
   */
  fun toDialogAction(data: Map<String, Any>, fields: List<AlertFieldModel>) : DialogAction {
    // One copy is made per button when the dialog is built and is reused on every press, so values
    // from an earlier press stay in it.
    var newMap: MutableMap<String, Any> = data.toMutableMap()

    val handler = object : DialogActionHandler() {
      override fun handle(actionFields: List<String>) {
        // Field values get appended to [data], keyed by field type
        actionFields
          .forEachIndexed { i, s ->
            val key = fields[i].type.rawValue
            // Two fields of the same type share a key, so the later field's value wins; more
            // values than fields would index past [fields].
            newMap[key] = s
          }

        // Then we execute!
        action?.execute(newMap)
      }
    }

    // [style] is handed to the dialog as is, and only [handler] carries the behaviour.
    return DialogAction(
      title = text,
      style = style,
      handler = handler
    )
  }
}
