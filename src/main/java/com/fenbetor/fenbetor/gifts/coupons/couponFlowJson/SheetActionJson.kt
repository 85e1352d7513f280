/*
 * Converts SheetAction to and from an ActionPayload with a title and a list of buttons. Each
 * button goes through AlertButtonsJson, and order is kept.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.SheetAction

class SheetActionJson : ActionPayload {
    var title: String? = null
    var buttons: List<AlertButtonsJson> = emptyList()

    override fun toModel(): Action {
        // A missing title makes the !! throw NullPointerException, while an empty button list
        // yields a sheet with no buttons.
        return SheetAction(title!!, buttons.map { it.toModel() })
    }

    companion object {
        fun fromModel(model: Action): ActionPayload {
            val action = model as SheetAction
            val json = SheetActionJson()
            json.title = action.title
            json.buttons = action.buttons.map { AlertButtonsJson.fromModel(it) }

            return json
        }
    }
}
