/*
 * Converts an alert button between its serialized form and AlertButtonsModel. The style string
 * maps onto DialogActionStyle, and the actions list maps onto at most one Action. A round trip
 * drops every list entry after the first and turns an unknown style into accept.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.AlertButtonsModel

class AlertButtonsJson {
    var text: String? = null
    var style: String? = null
    var actions: List<ActionJson>? = null

    fun toModel(): AlertButtonsModel {
        // An unknown or missing style string falls back to accept, so buttonStyle is never null
        // here.
        var buttonStyle: DialogActionStyle? = when (style) {
            DialogActionStyle.accept.rawValue -> {
                DialogActionStyle.accept
            }
            DialogActionStyle.cancel.rawValue -> {
                DialogActionStyle.cancel
            }
            else -> {
                DialogActionStyle.accept
            }
        }
        // Only the first entry is converted, and a null or empty list gives a null action.
        val action: Action? = actions?.firstOrNull()?.toModel()
        // A missing text makes the !! throw NullPointerException.
        return AlertButtonsModel(text!!, buttonStyle!!, action)
    }

    companion object {
        fun fromModel(model: AlertButtonsModel): AlertButtonsJson {
            val json = AlertButtonsJson()
            json.text = model.text
            json.style = model.style.rawValue
            // A null action is written as an empty list, which toModel reads back as null through
            // firstOrNull.
            json.actions = when (model.action) {
                null -> emptyList()
                else -> listOf(ActionJson.fromModel(model.action!!))
            }
            return json
        }
    }
}
