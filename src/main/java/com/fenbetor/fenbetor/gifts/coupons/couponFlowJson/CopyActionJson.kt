/*
 * Converts CopyAction to and from an ActionPayload that holds the text plus a list of nested
 * ActionJson. Only the first entry is used, so one follow-up action can be chained after the copy.
 */
package com.fenbetor.fenbetor.gifts.coupons.couponFlowJson

import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionPayload
import com.fenbetor.fenbetor.gifts.coupons.actions.CopyAction

class CopyActionJson : ActionPayload {

    var text: String = ""
    var actions: List<ActionJson> = emptyList()

    override fun toModel() : Action {
        // An empty list gives a null follow-up, and entries after the first are ignored.
        return CopyAction(text, actions.firstOrNull()?.toModel())
    }

    companion object {
        fun fromModel(model : Action) : ActionPayload {
            val action = model as CopyAction
            val nestedActions: List<ActionJson> = when (action.action) {
                null -> emptyList()
                else -> listOf(ActionJson.fromModel(action.action!!))
            }
            val json = CopyActionJson()
            json.text = action.text
            json.actions = nestedActions

            return json
        }
    }
}
